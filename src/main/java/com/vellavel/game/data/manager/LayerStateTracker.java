package com.vellavel.game.data.manager;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;

/** The step rules and the play state of the level being played. */
public class LayerStateTracker {
	public static final int STATE_NONE = 0, STATE_PLAYING = 1, STATE_ITEM_EFFECT = 3, STATE_OVER = 4;
	/** Target key and count pairs per step from 1; steps 1 and 3 teach for 45 s, 14-16 throw blow-up fruit. */
	private static final int[][] TARGETS = { {}, {}, { 10004, 10 }, {}, {}, { 0, 5 }, {}, {}, {}, {}, { 10005, 8, 10008, 8 }, {}, {}, { 0, 5 },
			{}, {}, {}, {}, { 10, 10 }, { 10010, 10, 0, 5 }, {}, { 0, 5 }, {}, {} };
	private static final LayerStateTracker instance = new LayerStateTracker();

	public static LayerStateTracker getInstance() {
		return instance;
	}

	public int getStepId(int chapter, int stage) {
		return (chapter - 1) * 8 + stage;
	}

	public int getStepId(CheckPointData2 data) {
		return getStepId(data.getChapter(), data.getStage());
	}

	public CheckPointInfo getStepInfo(int stepId) {
		int[] pairs = TARGETS[stepId - 1], keys = new int[pairs.length / 2];
		Integer[] targets = new Integer[keys.length];
		boolean bonus = false, teaching = stepId == 1 || stepId == 3;
		for (int i = 0; i < keys.length; i++) {
			keys[i] = pairs[2 * i];
			targets[i] = pairs[2 * i + 1];
			bonus |= keys[i] == 0;
		}
		return new CheckPointInfo(teaching ? 45 : 30, teaching, bonus, stepId >= 14 && stepId <= 16,
				new int[] { stepId + 15, stepId + 25, stepId + 35 }, keys, targets);
	}

	public CheckPointInfo getStepInfo(CheckPointData2 data) {
		return getStepInfo(getStepId(data));
	}

	public boolean isTeachingLevel(CheckPointData2 data) {
		return getStepInfo(data).isTeaching();
	}

	public int getTeachingFlag(int chapter, int stage) {
		return getStepInfo(getStepId(chapter, stage)).isTeaching() ? 1 : 0;
	}

	public int getStepTime(int stepId, int defaultSeconds) {
		return getStepInfo(stepId).getTime();
	}

	public boolean hasBlowUpFruit(int stage, int chapter) {
		return getStepInfo(getStepId(chapter, stage)).hasBlowUp();
	}

	public boolean isInRange(int value, int min, int max) {
		return value >= min && value <= max;
	}

	public int getState(CheckPointData2 data) {
		CCNewGameLayer layer = CCNewGameLayer.getCurrent();
		return data == null || layer == null || layer.getLevelData() != data ? STATE_NONE
				: layer.isTimeUp() ? STATE_OVER : layer.isGameEnded() ? STATE_ITEM_EFFECT : STATE_PLAYING;
	}

	public void release() {
	}
}
