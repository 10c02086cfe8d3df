/*
 * Posted to the activity by MobileSdkDelegate.purchase. When handled, it starts SDK billing with
 * the stored activity and the fixed code payCode1, and the stored pay callback receives the
 * result.
 */
package com.vellavel.game.sdk.third;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.util.LogicalHandleCallBack;

class FixedCodeBillingCallback extends LogicalHandleCallBack {

	private final GameActivity activity;
	private final GameInterface.IPayCallback callback;
	FixedCodeBillingCallback(MobileSdkDelegate delegate, GameActivity activity, GameInterface.IPayCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void handle() {
		// The code is always payCode1, whatever the caller wanted to buy.
		GameInterface.doBilling(this.activity, true, false, MobileSdkDelegate.payCode1, null, this.callback);
	}
}
