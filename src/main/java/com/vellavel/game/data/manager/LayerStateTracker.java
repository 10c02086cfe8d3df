package com.vellavel.game.data.manager;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.SceneHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** The step rules of assets/levels.csv and the play state of the level being played. */
public class LayerStateTracker {
	public static final int STATE_NONE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_ITEM_EFFECT = 3;
	public static final int STATE_OVER = 4;
	private static final LayerStateTracker instance = new LayerStateTracker();
	private Map<Integer, CheckPointInfo> steps;

	public static LayerStateTracker getInstance() {
		return instance;
	}

	private void load() {
		steps = new HashMap<Integer, CheckPointInfo>();
		try (Scanner in = new Scanner(SceneHelper.context.getAssets().open("levels.csv"), "UTF-8")) {
			in.nextLine();
			while (in.hasNextLine()) {
				String[] f = in.nextLine().split(",");
				int[] v = new int[f.length];
				for (int i = 0; i < f.length; i++) {
					v[i] = Integer.parseInt(f[i]);
				}
				int[] keys = new int[(f.length - 5) / 2];
				Integer[] targets = new Integer[keys.length];
				for (int i = 0; i < keys.length; i++) {
					keys[i] = v[5 + 2 * i];
					targets[i] = v[6 + 2 * i];
				}
				int[] stars = { v[0] + 15, v[0] + 25, v[0] + 35 };
				steps.put(v[0], new CheckPointInfo(v[1], v[2] == 1, v[3] == 1, v[4] == 1, stars, keys, targets));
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
		return getTeachingFlag(data.getChapter(), data.getStage()) == 1;
	}

	public int getTeachingFlag(int chapter, int stage) {
		CheckPointInfo info = getStepInfo(getStepId(chapter, stage));
		return info != null && info.isTeaching() ? 1 : 0;
	}

	public int getStepTime(int stepId, int defaultSeconds) {
		CheckPointInfo info = getStepInfo(stepId);
		return info == null ? defaultSeconds : info.getTime();
	}

	public boolean hasBlowUpFruit(int stage, int chapter) {
		CheckPointInfo info = getStepInfo(getStepId(chapter, stage));
		return info != null && info.hasBlowUp();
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
