package com.vellavel.game.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.SceneHelper;

/**
 * The player's settings in SharedPreferences (sound, classic-mode lock), the play rules the game
 * asks for, and the routing of game events to the playing layer.
 */
public class GameConfig {
	/** Event sent when an item effect has ended. */
	public static final int EVENT_ITEM_EFFECT_END = 300018;
	/** The bonus fruit, counted by the bonus targets and the collected count. */
	public static final int EVENT_BONUS_FRUIT = 10016;

	private static GameConfig instance;
	private SharedPreferences prefs;

	public static GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	public void load() {
		prefs = SceneHelper.context.getSharedPreferences("game_config", Context.MODE_PRIVATE);
	}

	public boolean isSoundOn() {
		return prefs.getBoolean("sound_on", true);
	}

	public void setSoundOn(boolean on) {
		prefs.edit().putBoolean("sound_on", on).commit();
	}

	public boolean isClassicModeUnlocked() {
		return prefs.getBoolean("classic_mode_unlocked", false);
	}

	public void setClassicModeUnlocked(boolean unlocked) {
		prefs.edit().putBoolean("classic_mode_unlocked", unlocked).commit();
	}

	/** Leaving the app pauses the level while it is played or an item effect runs. */
	public boolean isPauseEnabled(int state) {
		return state == LayerStateTracker.STATE_PLAYING || state == LayerStateTracker.STATE_ITEM_EFFECT;
	}

	/** Every step with rules lets the player swipe once its teaching is closed. */
	public boolean isTouchAllowed(int stepId) {
		return LayerStateTracker.getInstance().getStepInfo(stepId) != null;
	}

	/**
	 * Routes an event to the playing layer: the end of an item effect resumes it; a cut fruit of
	 * type event adds value to what the level counts for that type and refreshes its label; the
	 * bonus fruit adds to the bonus and collected counts and refreshes theirs.
	 */
	public void dispatchEvent(CCNewGameLayer layer, int event, int value) {
		if (layer == null || layer.getLevelData() == null) {
			return;
		}
		if (event == EVENT_ITEM_EFFECT_END) {
			layer.depthResumeSchedulerAndActions();
			return;
		}
		CheckPointData2 data = layer.getLevelData();
		if (event == EVENT_BONUS_FRUIT) {
			data.setBonusCount(data.getBonusCount() + value);
			if (data.getRemaining(10) != -1) {
				data.setRemaining(10, data.getRemaining(10) + value);
			}
			layer.updateBonusLabel(data);
			layer.applyWhatNum(data);
			layer.onEvent(data, event);
			return;
		}
		if (data.getProgress(event) != -1) {
			data.setProgress(event, data.getProgress(event) + value);
			layer.onEvent(data, event);
		}
	}
}
