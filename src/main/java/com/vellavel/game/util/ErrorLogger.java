package com.vellavel.game.util;

import android.util.Log;

/** Writes errors and debug lines to the Android log. */
public final class ErrorLogger {
	public static void log(Throwable e) {
		Log.e("Game", "" + e, e);
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
