/*
 * An immutable checkpoint row as CheckpointRecordManager reads it: world, level, lock state and
 * stars, the table setting lock state 1 for an unlocked level.
 */
package com.vellavel.game.data.model;

/** A checkpoint record: lock state 0 is locked. */
public class CheckPointData {
	private final int world, levelNumber, lockState, starCount;

	public CheckPointData(int world, int levelNumber, int lockState, int starCount) {
		this.world = world;
		this.levelNumber = levelNumber;
		this.lockState = lockState;
		this.starCount = starCount;
	}

	public int getWorld() {
		return world;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

	public int getLockState() {
		return lockState;
	}

	public int getStarCount() {
		return starCount;
	}
}
