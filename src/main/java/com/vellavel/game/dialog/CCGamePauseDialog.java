/*
 * Pause menu of a level, built on the shared dialog base. Resume restarts the level's schedulers
 * and actions and then closes the dialog; home posts message 0 to the activity's UI handler.
 */
package com.vellavel.game.dialog;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.base.CCGameLayer;

/** The pause dialog of a level: resume or home. */
public class CCGamePauseDialog extends CCGameDialog {
	/**
	 * The layer is stored so that both buttons can act on the level that opened the dialog.
	 */
	public static CCGamePauseDialog create(CCGameLayer layer) {
		CCGamePauseDialog dialog = new CCGamePauseDialog();
		dialog.layer = layer;
		return dialog;
	}

	@Override
	public String getTitle() {
		return "游戏暂停";
	}

	@Override
	protected void initNodes() {
		addPanel("GamePauseDailog_UI_Bg.png");
		addButton("GamePauseDailog_UI_Btn_Resume.png", "btnClose_CallBack", 400, 280);
		addButton("GamePauseDailog_UI_Btn_Home.png", "btnHome_CallBack", 400, 180);
	}

	@Override
	public void btnClose_CallBack(Object sender) {
		// The layer is resumed before the base close runs, so the level is unpaused and its touch
		// is back on by the time the dialog goes.
		layer.resumeGame();
		super.btnClose_CallBack(sender);
	}

	public void btnHome_CallBack(Object sender) {
		GameActivity.uiHandler.sendEmptyMessage(0);
	}
}
