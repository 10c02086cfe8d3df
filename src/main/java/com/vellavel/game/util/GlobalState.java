/*
 * Holds static chapter, stage and world selection, and writes game events to the info log as
 * "page: event" lines.
 */
package com.vellavel.game.util;

/** Process-wide game state. */
public final class GlobalState {
	public static int chapter = 1, stage = 1, selectedWorld = 1, operatorType;

	public static void logEvent(String page, String event) {
		ErrorLogger.log("Event", page + ": " + event);
	}

	public static void logEvent(String page, String event, String extra) {
		logEvent(page, event + " " + extra);
	}
}
