package com.vellavel.game.util;

/** Process-wide game state. */
public final class GlobalState {
	public static int chapter = 1;
	public static int stage = 1;
	public static int selectedWorld = 1;
	public static int operatorType;

	public static void logEvent(String page, String event) {
		ErrorLogger.log("Event", page + ": " + event);
	}

	public static void logEvent(String page, String event, String extra) {
		logEvent(page, event + " " + extra);
	}
}
