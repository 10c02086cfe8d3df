package com.vellavel.game.util;

/**
 * Process-wide game state: the level being played, the chosen world and the billing operator.
 */
public final class GlobalState {
	public static int chapter = 1;
	public static int stage = 1;
	public static int selectedWorld = 1;
	public static int operatorType;

	private GlobalState() {
	}

	public static void logEvent(String page, String event) {
		ErrorLogger.log("Event", page + ": " + event);
	}

	public static void logEvent(String page, String event, String extra) {
		ErrorLogger.log("Event", page + ": " + event + " " + extra);
	}
}
