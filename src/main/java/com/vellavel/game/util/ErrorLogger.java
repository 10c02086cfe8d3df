package com.vellavel.game.util;

import android.util.Log;

/**
 * Writes the game's errors and debug lines to the Android log.
 */
public final class ErrorLogger {
	private static final String TAG = "Game";

	private ErrorLogger() {
	}

	public static void log(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
