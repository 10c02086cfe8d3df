package com.vellavel.game.data.manager;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.SceneHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The step rules read from assets/levels.csv, and the play state of the level being played. A
 * step is (chapter - 1) * 8 + stage.
 */
public class LayerStateTracker {
	public static final int STATE_NONE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_ITEM_EFFECT = 3;
	public static final int STATE_OVER = 4;

	private static LayerStateTracker instance;
	private Map<Integer, CheckPointInfo> steps;

	public static LayerStateTracker getInstance() {
		if (instance == null) {
			instance = new LayerStateTracker();
		}
		return instance;
	}

	private Map<Integer, CheckPointInfo> getSteps() {
		if (steps == null) {
			steps = new HashMap<Integer, CheckPointInfo>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(SceneHelper.context.getAssets().open("levels.csv"), "UTF-8"))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.isEmpty() || !Character.isDigit(line.charAt(0))) {
						continue;
					}
					String[] f = line.split(",", -1);
					String[] pairs = f[8].isEmpty() ? new String[0] : f[8].split("\\|");
					int[] keys = new int[pairs.length];
					Integer[] targets = new Integer[pairs.length];
					for (int i = 0; i < pairs.length; i++) {
						String[] pair = pairs[i].split(":");
						keys[i] = Integer.parseInt(pair[0]);
						targets[i] = Integer.valueOf(pair[1]);
					}
					int[] stars = { Integer.parseInt(f[5]), Integer.parseInt(f[6]), Integer.parseInt(f[7]) };
					steps.put(Integer.valueOf(f[0]), new CheckPointInfo(Integer.parseInt(f[1]), "1".equals(f[2]), "1".equals(f[3]),
							"1".equals(f[4]), stars, keys, targets));
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		return steps;
	}

	public int getStepId(int chapter, int stage) {
		return (chapter - 1) * 8 + stage;
	}

	public int getStepId(CheckPointData2 data) {
		return getStepId(data.getChapter(), data.getStage());
	}

	/** The rules of the step, or null for a step without rules. */
	public CheckPointInfo getStepInfo(int stepId) {
		return getSteps().get(stepId);
	}

	public CheckPointInfo getStepInfo(CheckPointData2 data) {
		return getStepInfo(getStepId(data));
	}

	public boolean isTeachingLevel(CheckPointData2 data) {
		CheckPointInfo info = getStepInfo(data);
		return info != null && info.isTeaching();
	}

	/** 1 when the step shows the teaching dialog, else 0. */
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

	/** The state of the level being played: none, playing, an item effect running, or over. */
	public int getState(CheckPointData2 data) {
		CCNewGameLayer layer = CCNewGameLayer.getCurrent();
		if (data == null || layer == null || layer.getLevelData() != data) {
			return STATE_NONE;
		}
		if (layer.isTimeUp()) {
			return STATE_OVER;
		}
		return layer.isGameEnded() ? STATE_ITEM_EFFECT : STATE_PLAYING;
	}

	public void release() {
		steps = null;
		instance = null;
	}
}
