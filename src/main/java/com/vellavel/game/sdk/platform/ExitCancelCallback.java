/*
 * Cancel path of the game's own exit dialog: it only re-enables touch on the current game layer
 * when one exists. The delegate argument is not kept.
 */
package com.vellavel.game.sdk.platform;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.UiHelper;

class ExitCancelCallback extends LogicalHandleCallBack {
	ExitCancelCallback(GamePlatFormDelegate delegate) {
		super();
	}

	@Override
	public void handle() {
		CCGameLayer layer = UiHelper.getInstance().getGameLayer();
		if(layer != null) {
			layer.setIsTouchEnabled(true);
		}
	}
}
