package com.vellavel.game.data;

import android.util.Log;

/** Debug lines of the game's database work. */
public final class DbLog {
	public static void debug(String text) {
		Log.d("DbLog", text);
	}
}
