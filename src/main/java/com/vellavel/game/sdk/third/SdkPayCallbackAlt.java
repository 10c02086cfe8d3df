/*
 * Uses the same result mapping as SdkPayCallback: code 1 calls success, 2 calls failure, and every
 * other value calls cancel. It is used by purchaseWithCode.
 */
package com.vellavel.game.sdk.third;

import cn.cmgame.billing.api.GameInterface;

class SdkPayCallbackAlt implements GameInterface.IPayCallback {
	private final PayListener callback;

	SdkPayCallbackAlt(MobileSdkDelegate delegate, PayListener callback) {
		this.callback = callback;
	}

	public void onResult(int resultCode, String billingIndex, Object data) {
		switch(resultCode) {
			case 1: {
				this.callback.onPaySuccess();
				break;
			}
			case 2: {
				this.callback.onPayFailure();
				break;
			}
			default: {
				this.callback.onPayCancel();
				break;
			}
		}
	}
}
