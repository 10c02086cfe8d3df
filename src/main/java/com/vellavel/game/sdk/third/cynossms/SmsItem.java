/*
 * Plain holder pairing a message code with the address it goes to.
 */
package com.vellavel.game.sdk.third.cynossms;

public class SmsItem {
	public		String				code;
	public		String				address;
}
