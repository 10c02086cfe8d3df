package com.vellavel.game.data.manager;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.SceneHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** The step rules of assets/levels.csv and the play state of the level being played. */
public class LayerStateTracker {
	public static final int STATE_NONE = 0, STATE_PLAYING = 1, STATE_ITEM_EFFECT = 3, STATE_OVER = 4;
	private static final LayerStateTracker instance = new LayerStateTracker();
	private Map<Integer, CheckPointInfo> steps;

	public static LayerStateTracker getInstance() {
		return instance;
	}

	private void load() {
		steps = new HashMap<>();
		try (Scanner in = new Scanner(SceneHelper.context.getAssets().open("levels.csv"), "UTF-8")) {
			in.nextLine();
			while (in.hasNextLine()) {
				int[] v = new int[9];
				String[] f = in.nextLine().split(",");
				for (int i = 0; i < f.length; i++) {
					v[i] = Integer.parseInt(f[i]);
				}
				int n = (f.length - 5) / 2, s = v[0];
				steps.put(s, new CheckPointInfo(v[1], v[2] == 1, v[3] == 1, v[4] == 1, new int[] { s + 15, s + 25, s + 35 },
						Arrays.copyOf(new int[] { v[5], v[7] }, n), Arrays.copyOf(new Integer[] { v[6], v[8] }, n)));
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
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
