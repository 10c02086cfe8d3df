package com.vellavel.game.data.model;

/** The rules of one step; a target key is a fruit type, 0 bonus fruit or 10 the collected count. */
public class CheckPointInfo {
	public final int time;
	public final boolean teaching, blowUp;
	private final boolean bonusTarget;
	public final int[] starScores, targetKeys;
	public final Integer[] targets;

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

	public boolean hasBonusTarget() {
		return bonusTarget;
	}
}
