/*
 * Singleton entry point for in-app purchases through the SDK. Each purchase wraps the caller's
 * PayListener in an SDK pay callback and posts a billing task to the running GameActivity, so
 * billing starts from the activity's handler rather than from the caller. Failures while posting
 * are caught and logged, and the listener is then never called.
 */
package com.vellavel.game.sdk.third;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.util.ErrorLogger;

import org.cocos2d.nodes.CCDirector;

public class MobileSdkDelegate {
	private static MobileSdkDelegate instance = new MobileSdkDelegate();
	public static boolean sdkDebug = false;
	/**
	 * String concatenation gives three-character codes: "001" to "009" here, then "010" and "011"
	 * below.
	 */
	public static final String payCode1 = "00" + 1;
	public static final String payCode2 = "00" + 2;
	public static final String payCode3 = "00" + 3;
	public static final String payCode4 = "00" + 4;
	public static final String payCode5 = "00" + 5;
	public static final String payCode6 = "00" + 6;
	public static final String payCode7 = "00" + 7;
	public static final String payCode8 = "00" + 8;
	public static final String payCode9 = "00" + 9;
	public static final String payCode10 = "0" + 10;
	public static final String payCode11 = "0" + 11;

	
	private MobileSdkDelegate() {
		super();
	}

	public static MobileSdkDelegate getInstance() {
		return instance;
	}

	/**
	 * Maps a product id to a pay code; for example, product 600002 gives payCode4, "004". Any id
	 * not listed returns null, so callers must handle null.
	 */
	public static String getPayCode(BillingOrder order) {
		String code = null;
		switch(order.getProductId()) {
			case 600001: {
				code = payCode2;
				break;
			}
			case 600002: {
				code = payCode4;
				break;
			}
			case 600003: {
				code = payCode3;
				break;
			}
			case 600004: {
				code = payCode5;
				break;
			}
			case 600007: {
				code = payCode6;
				break;
			}
			case 600008: {
				code = payCode7;
				break;
			}
		}

		return code;
	}

	/**
	 * Always bills the fixed code, because FixedCodeBillingCallback uses payCode1. The cast fails,
	 * and the failure is logged, if the app is not a GameActivity.
	 */
	public void purchase(PayListener purchaseListener) {
		try {
			SdkPayCallback payCallback = new SdkPayCallback(this, purchaseListener);
			GameActivity activity = (GameActivity) CCDirector.theApp;
			activity.postParcelable(new FixedCodeBillingCallback(this, activity, payCallback));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Same flow as purchase, but the given code is passed to CodeBillingCallback and results go
	 * through SdkPayCallbackAlt.
	 */
	public void purchaseWithCode(final String code, PayListener payListener) {
		try {
			SdkPayCallbackAlt payCallback = new SdkPayCallbackAlt(this, payListener);
			GameActivity activity = (GameActivity) CCDirector.theApp;
			activity.postParcelable(new CodeBillingCallback(this, activity, code, payCallback));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}
}
