/*
 * Keeps the sound and classic-mode flags in the game_config shared preferences and answers small
 * rule questions. dispatchEvent applies a game event to the level data and tells the playing
 * layer: item-effect end resumes the layer, bonus fruit raise both the bonus and collected counts,
 * and any other event counts only when its key is a seeded target.
 */
package com.vellavel.game.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.SceneHelper;

/** The player's settings, play rules asked for, and game events routed to the playing layer. */
public class GameConfig {
	/**
	 * EVENT_BONUS_FRUIT is also the fruit type thrown for targets keyed 0 or 10.
	 */
	public static final int EVENT_ITEM_EFFECT_END = 300018, EVENT_BONUS_FRUIT = 10016;
	private static final GameConfig instance = new GameConfig();
	private SharedPreferences prefs;

	public static GameConfig getInstance() {
		return instance;
	}

	/**
	 * load must run first, since every setting reads prefs.
	 */
	public void load() {
		prefs = SceneHelper.context.getSharedPreferences("game_config", Context.MODE_PRIVATE);
	}

	public boolean isSoundOn() {
		return prefs.getBoolean("sound_on", true);
	}

	public void setSoundOn(boolean on) {
		// commit writes synchronously before returning.
		prefs.edit().putBoolean("sound_on", on).commit();
	}

	public boolean isClassicModeUnlocked() {
		return prefs.getBoolean("classic_mode_unlocked", false);
	}

	public void setClassicModeUnlocked(boolean unlocked) {
		prefs.edit().putBoolean("classic_mode_unlocked", unlocked).commit();
	}

	public boolean isPauseEnabled(int state) {
		// Matches LayerStateTracker.getState: playing (1) or item in use (3).
		return state == 1 || state == 3;
	}

	public boolean isTouchAllowed(int stepId) {
		return LayerStateTracker.getInstance().getStepInfo(stepId) != null;
	}

	public void dispatchEvent(CCNewGameLayer layer, int event, int value) {
		CheckPointData2 data = layer.getLevelData();
		if (event == EVENT_ITEM_EFFECT_END) {
			layer.depthResumeSchedulerAndActions();
		} else if (event == EVENT_BONUS_FRUIT) {
			data.setBonusCount(data.getBonusCount() + value);
			// Key 10 is the collected-count target; addCount ignores it unless setup seeded it.
			data.addCount(10, value);
			layer.updateBonusLabel(data);
			layer.applyWhatNum(data);
			layer.onEvent(data, event);
		} else if (data.addCount(event, value)) {
			layer.onEvent(data, event);
		}
	}
}
