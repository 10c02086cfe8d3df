package com.vellavel.game.data.model;

/** The rules of one step; a target key is a fruit type, 0 bonus fruit or 10 the collected count. */
public class CheckPointInfo {
	private final int time;
	private final boolean teaching, bonusTarget, blowUp;
	private final int[] starScores, targetKeys;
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

	public int[] getTargetKeys() {
		return targetKeys;
	}

	public Integer[] getTargets() {
		return targets;
	}
}
