/*
 * Receives the outcome of a purchase as exactly one of three calls.
 */
package com.vellavel.game.sdk.third;

public interface PayListener {
	void onPaySuccess();
	void onPayFailure();
	void onPayCancel();
}
