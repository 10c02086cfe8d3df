/*
 * Defers a billing request: the constructor keeps the activity, billing code and pay callback, and
 * handle later passes them to GameInterface.doBilling, which reports the outcome through that
 * callback.
 */
package com.vellavel.game.sdk.third;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.util.LogicalHandleCallBack;

/**
 * Bills a caller-supplied code with both SDK flags true, unlike FixedCodeBillingCallback.
 */
class CodeBillingCallback extends LogicalHandleCallBack {
	private final GameActivity activity;
	private final String code;
	private final GameInterface.IPayCallback callback;

	CodeBillingCallback(MobileSdkDelegate delegate, GameActivity activity, String code, GameInterface.IPayCallback callback) {
		this.activity = activity;
		this.code = code;
		this.callback = callback;
	}

	@Override
	public void handle() {
		GameInterface.doBilling(this.activity, true, true, this.code, null, this.callback);
	}
}
