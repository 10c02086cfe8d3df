/*
 * Close handler for the help dialog: it re-enables touch on the layer it was built with. That
 * layer must be non-null, and the delegate argument is not kept.
 */
package com.vellavel.game.sdk.platform;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

class HelpCloseCallback extends LogicalHandleCallBack {
	private final CCGameLayer layer;

	HelpCloseCallback(GamePlatFormDelegate delegate, CCGameLayer layer) {
		this.layer = layer;
	}

	@Override
	public void handle() {
		this.layer.setIsTouchEnabled(true);
	}
}
