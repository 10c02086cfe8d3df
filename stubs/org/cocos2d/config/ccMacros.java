// Stand-in for cocos2d: helpers.
package org.cocos2d.config;

import android.util.Log;

public final class ccMacros {
	public static float CC_DEGREES_TO_RADIANS(float degrees) {
		return degrees * (float) Math.PI / 180f;
	}

	public static void CCLOG(String message, Throwable error) {
		Log.w("cocos2d", message, error);
	}

	public static void call(Object receiver, String name, Object arg) {
		try {
			receiver.getClass().getMethod(name, Object.class).invoke(receiver, arg);
		} catch (Exception e) {
			CCLOG(name + " failed", e);
		}
	}
}
