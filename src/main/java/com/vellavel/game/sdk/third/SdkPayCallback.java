/*
 * Turns SDK billing result codes into listener calls: 1 means success, 2 means failure, and any
 * other code, including unknown ones, means cancel.
 */
package com.vellavel.game.sdk.third;

import cn.cmgame.billing.api.GameInterface;

class SdkPayCallback implements GameInterface.IPayCallback {
	private final PayListener listener;

	SdkPayCallback(MobileSdkDelegate delegate, PayListener listener) {
		this.listener = listener;
	}

	public void onResult(int resultCode, String billingIndex, Object data) {
		switch(resultCode) {
			case 1: {
				this.listener.onPaySuccess();
				break;
			}
			case 2: {
				this.listener.onPayFailure();
				break;
			}
			default: {
				this.listener.onPayCancel();
				break;
			}
		}
	}
}
