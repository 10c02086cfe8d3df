package com.vellavel.game.data.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The level being played: chapter, stage, play type, blade, fruit cut per fruit type, bonus fruit
 * cut and the counts still remaining per key.
 */
public class CheckPointData2 {
	private int chapter;
	private int stage;
	private int playType;
	private int bladeId;
	private int bonusCount;
	private int score;
	private final Map<Integer, Integer> progress = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> remaining = new HashMap<Integer, Integer>();

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setBladeId(int bladeId) {
		this.bladeId = bladeId;
	}

	/** Fruit of the type cut so far, or -1 when the level does not count that type. */
	public int getProgress(int fruitType) {
		Integer value = progress.get(fruitType);
		return value == null ? -1 : value;
	}

	public void setProgress(int fruitType, int value) {
		progress.put(fruitType, value);
	}

	public int getBonusCount() {
		return bonusCount;
	}

	public void setBonusCount(int bonusCount) {
		this.bonusCount = bonusCount;
	}

	public int getScore() {
		return score;
	}

	/** Adds n (negative for a penalty) to the score, which stays at 0 or more. */
	public void addScore(int n) {
		score = Math.max(0, score + n);
	}

	/** The count still remaining under the key, or -1 when the level does not count it. */
	public int getRemaining(int key) {
		Integer value = remaining.get(key);
		return value == null ? -1 : value;
	}

	public void setRemaining(int key, int value) {
		remaining.put(key, value);
	}

	public void release() {
		progress.clear();
		remaining.clear();
		bonusCount = 0;
		score = 0;
	}
}
