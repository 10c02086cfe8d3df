/*
 * Receives the outcome of the SDK's exit prompt. On cancel it re-enables touch on the current game
 * layer, if any. On confirm it logs two exit events against the current page title, or a default
 * name when there is no layer, and then tells the stored activity to exit.
 */
package com.vellavel.game.sdk.platform;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.GlobalState;
import com.vellavel.game.util.UiHelper;

class PlatformExitCallback implements GameInterface.GameExitCallback {
	private final GameActivity activity;

	PlatformExitCallback(GamePlatFormDelegate delegate, GameActivity activity) {
		this.activity = activity;
	}

	public void onCancelExit() {
		CCGameLayer gameLayer = UiHelper.getInstance().getGameLayer();
		if(gameLayer != null) {
			gameLayer.setIsTouchEnabled(true);
		}
	}

	public void onConfirmExit() {
		CCGameLayer gameLayer = UiHelper.getInstance().getGameLayer();
		// This default name is replaced by the layer title whenever a layer exists.
		String pageName = "退出游戏";
		if(gameLayer != null) {
			pageName = gameLayer.getTitle();
		}

		GlobalState.logEvent(pageName, "BANNER_移动SDK退出", "");
		GlobalState.logEvent(pageName, "退出游戏");
		this.activity.exitGame();
	}
}
