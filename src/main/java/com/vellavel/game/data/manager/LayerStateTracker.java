/*
 * Derives each step's rules from a fixed table, a step being (chapter - 1) * 8 + stage, and
 * reports the play state of the current game layer. getStepInfo builds a new CheckPointInfo on
 * each call, with time, teaching, bonus and bomb flags and star scores derived from the step, and
 * only the targets taken from the table.
 */
package com.vellavel.game.data.manager;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;

/** The step rules and the play state of the level being played. */
public class LayerStateTracker {
	/** Target key and count pairs per step from 1. */
	private static final int[][] TARGETS = { {}, {}, { 10004, 10 }, {}, {}, { 0, 5 }, {}, {}, {}, {}, { 10005, 8, 10008, 8 }, {}, {}, { 0, 5 },
			{}, {}, {}, {}, { 10, 10 }, { 10010, 10, 0, 5 }, {}, { 0, 5 }, {}, {} };
	private static final LayerStateTracker instance = new LayerStateTracker();

	public static LayerStateTracker getInstance() {
		return instance;
	}

	public int getStepId(int chapter, int stage) {
		// E.g. chapter 2 stage 3 is step 11.
		return (chapter - 1) * 8 + stage;
	}

	public int getStepId(CheckPointData2 data) {
		return getStepId(data.getChapter(), data.getStage());
	}

	public CheckPointInfo getStepInfo(int stepId) {
		// Accepts steps from 1 to the table length; each row is flat key and count pairs, e.g.
		// step 11 gives keys {10005, 10008} and targets {8, 8}.
		int[] pairs = TARGETS[stepId - 1], keys = new int[pairs.length / 2];
		Integer[] targets = new Integer[keys.length];
		boolean bonus = false, teaching = stepId == 1 || stepId == 3;
		for (int i = 0; i < keys.length; i++) {
			keys[i] = pairs[2 * i];
			targets[i] = pairs[2 * i + 1];
			bonus |= keys[i] == 0;
		}
		// Teaching steps 1 and 3 get 45 seconds and others 30; bombs come in steps 14 to 16; star
		// scores rise by ten from stepId + 15, e.g. step 2 needs 17, 27 and 37.
		return new CheckPointInfo(teaching ? 45 : 30, teaching, bonus, isInRange(stepId, 14, 16),
				new int[] { stepId + 15, stepId + 25, stepId + 35 }, keys, targets);
	}

	public CheckPointInfo getStepInfo(CheckPointData2 data) {
		return getStepInfo(getStepId(data));
	}

	public boolean isTeachingLevel(CheckPointData2 data) {
		return getStepInfo(data).teaching;
	}

	public int getTeachingFlag(int chapter, int stage) {
		return getStepInfo(getStepId(chapter, stage)).teaching ? 1 : 0;
	}

	public int getStepTime(int stepId, int defaultSeconds) {
		return getStepInfo(stepId).time;
	}

	public boolean hasBlowUpFruit(int stage, int chapter) {
		return getStepInfo(getStepId(chapter, stage)).blowUp;
	}

	public boolean isInRange(int value, int min, int max) {
		return value >= min && value <= max;
	}

	/** 0: no level, 1: playing, 3: item in use, 4: time up. */
	public int getState(CheckPointData2 data) {
		CCNewGameLayer layer = CCNewGameLayer.getCurrent();
		// 0 unless data is the current layer's level; time-up (4) is checked before game-ended
		// (3).
		return data == null || layer == null || layer.getLevelData() != data ? 0 : layer.isTimeUp() ? 4 : layer.isGameEnded() ? 3 : 1;
	}

	public void release() {
	}
}
