package com.vellavel.game.data.model;

/**
 * The rules of one step: its time, whether it teaches, counts bonus fruit or throws the exploding
 * fruit, the scores for one to three stars and the counts it asks for, with what each counts.
 */
public class CheckPointInfo {
	private final int time;
	private final boolean teaching;
	private final boolean bonusTarget;
	private final boolean blowUp;
	private final int[] starScores;
	private final int[] targetKeys;
	private final Integer[] targets;

	public CheckPointInfo(int time, boolean teaching, boolean bonusTarget, boolean blowUp, int[] starScores, int[] targetKeys,
			Integer[] targets) {
		this.time = time;
		this.teaching = teaching;
		this.bonusTarget = bonusTarget;
		this.blowUp = blowUp;
		this.starScores = starScores;
		this.targetKeys = targetKeys;
		this.targets = targets;
	}

	public int getTime() {
		return time;
	}

	public boolean isTeaching() {
		return teaching;
	}

	public boolean hasBonusTarget() {
		return bonusTarget;
	}

	public boolean hasBlowUp() {
		return blowUp;
	}

	public int[] getStarScores() {
		return starScores;
	}

	/** What each target counts: a fruit type, 0 for bonus fruit, 10 for the collected count. */
	public int[] getTargetKeys() {
		return targetKeys;
	}

	public Integer[] getTargets() {
		return targets;
	}
}
