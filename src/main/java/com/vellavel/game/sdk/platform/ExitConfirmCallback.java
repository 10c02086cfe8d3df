/*
 * Confirm path of the game's own exit dialog: it logs two exit events against the current page,
 * then asks the stored activity to exit the game.
 */
package com.vellavel.game.sdk.platform;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.GlobalState;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.UiHelper;

class ExitConfirmCallback extends LogicalHandleCallBack {
	private final GameActivity activity;

	ExitConfirmCallback(GamePlatFormDelegate delegate, GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle() {
		CCGameLayer layer = UiHelper.getInstance().getGameLayer();
		// This default page name is used only when there is no game layer. Otherwise the layer's
		// title replaces it.
		String pageName = "退出游戏";
		if(layer != null) {
			pageName = layer.getTitle();
		}

		GlobalState.logEvent(pageName, "BANNER_退出", "");
		GlobalState.logEvent(pageName, "退出游戏");
		this.activity.exitGame();
	}
}
