package com.vellavel.game.data.manager;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The step rules and the play state of the level being played. */
public class LayerStateTracker {
	public static final int STATE_NONE = 0, STATE_PLAYING = 1, STATE_ITEM_EFFECT = 3, STATE_OVER = 4;
	/** Per step from 1: time, teaching, bonus target, blow-up, then target key and count pairs. */
	private static final int[][] STEPS = { { 45, 1, 0, 0 }, { 30, 0, 0, 0 }, { 45, 1, 0, 0, 10004, 10 }, { 30, 0, 0, 0 }, { 30, 0, 0, 0 },
			{ 30, 0, 1, 0, 0, 5 }, { 30, 0, 0, 0 }, { 30, 0, 0, 0 }, { 30, 0, 0, 0 }, { 30, 0, 0, 0 }, { 30, 0, 0, 0, 10005, 8, 10008, 8 },
			{ 30, 0, 0, 0 }, { 30, 0, 0, 0 }, { 30, 0, 1, 1, 0, 5 }, { 30, 0, 0, 1 }, { 30, 0, 0, 1 }, { 30, 0, 0, 0 }, { 30, 0, 0, 0 },
			{ 30, 0, 0, 0, 10, 10 }, { 30, 0, 1, 0, 10010, 10, 0, 5 }, { 30, 0, 0, 0 }, { 30, 0, 1, 0, 0, 5 }, { 30, 0, 0, 0 }, { 30, 0, 0, 0 } };
	private static final LayerStateTracker instance = new LayerStateTracker();
	private Map<Integer, CheckPointInfo> steps;

	public static LayerStateTracker getInstance() {
		return instance;
	}

	private void load() {
		steps = new HashMap<>();
		for (int s = 1; s <= STEPS.length; s++) {
			int[] v = Arrays.copyOf(STEPS[s - 1], 8);
			int n = (STEPS[s - 1].length - 4) / 2;
			steps.put(s, new CheckPointInfo(v[0], v[1] == 1, v[2] == 1, v[3] == 1, new int[] { s + 15, s + 25, s + 35 },
					Arrays.copyOf(new int[] { v[4], v[6] }, n), Arrays.copyOf(new Integer[] { v[5], v[7] }, n)));
		}
	}

	public int getStepId(int chapter, int stage) {
		return (chapter - 1) * 8 + stage;
	}

	public int getStepId(CheckPointData2 data) {
		return getStepId(data.getChapter(), data.getStage());
	}

	public CheckPointInfo getStepInfo(int stepId) {
		if (steps == null) {
			load();
		}
		return steps.get(stepId);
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
		CheckPointInfo info = getStepInfo(stepId);
		return info == null ? defaultSeconds : info.getTime();
	}

	public boolean hasBlowUpFruit(int stage, int chapter) {
		return getStepInfo(getStepId(chapter, stage)).hasBlowUp();
	}

	public boolean isInRange(int value, int min, int max) {
		return value >= min && value <= max;
	}

	public int getState(CheckPointData2 data) {
		CCNewGameLayer layer = CCNewGameLayer.getCurrent();
		if (data == null || layer == null || layer.getLevelData() != data) {
			return STATE_NONE;
		}
		return layer.isTimeUp() ? STATE_OVER : layer.isGameEnded() ? STATE_ITEM_EFFECT : STATE_PLAYING;
	}

	public void release() {
		steps = null;
	}
}
