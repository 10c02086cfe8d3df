/*
 * Mutable record of the level in play: chapter, stage, score and counts keyed by target key. Only
 * keys put in first are counted, since addCount ignores unseeded keys; this is how setup's zeroed
 * targets decide which events reach the layer.
 */
package com.vellavel.game.data.model;

import java.util.HashMap;
import java.util.Map;

/** The level being played and what it counts so far. */
public class CheckPointData2 {
	private int chapter, stage, playType, bladeId, score;
	/**
	 * Target key to count; key 0 holds bonus fruit.
	 */
	private final Map<Integer, Integer> counts = new HashMap<>();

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

	public int getProgress(int fruitType) {
		Integer value = counts.get(fruitType);
		// -1 marks an untracked key, which stays below any target.
		return value == null ? -1 : value;
	}

	public void setProgress(int fruitType, int value) {
		counts.put(fruitType, value);
	}

	public int getRemaining(int key) {
		return getProgress(key);
	}

	public void setRemaining(int key, int value) {
		counts.put(key, value);
	}

	public boolean addCount(int key, int n) {
		Integer value = counts.get(key);
		if (value != null) {
			counts.put(key, value + n);
		}
		// Returns whether the key was tracked, whether or not it changed.
		return value != null;
	}

	public int getBonusCount() {
		// Untracked bonus reads as 0, not -1.
		return Math.max(0, getProgress(0));
	}

	public void setBonusCount(int bonusCount) {
		counts.put(0, bonusCount);
	}

	public int getScore() {
		return score;
	}

	public void addScore(int n) {
		// Score never drops below zero, e.g. 3 and then a -5 bomb give 0.
		score = Math.max(0, score + n);
	}

	/**
	 * Clears counts and score; chapter, stage and the other fields stay.
	 */
	public void release() {
		counts.clear();
		score = 0;
	}
}
