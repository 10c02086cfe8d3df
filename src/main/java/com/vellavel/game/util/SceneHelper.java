/*
 * Static slots that callers fill so other code can reach the activity, context, window size and
 * last registered scene; clear nulls three of them but leaves winSize.
 */
package com.vellavel.game.util;

import android.app.Activity;
import android.content.Context;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

/** The activity, context, window size and newest scene. */
public final class SceneHelper {
	public static Activity activity;
	public static Context context;
	/**
	 * Stays 800 by 480 until setWinSize runs, and clear does not reset it.
	 */
	public static CGSize winSize = CGSize.make(800, 480);
	public static CCScene scene;

	public static void setActivity(Activity a) {
		activity = a;
	}

	public static void setContext(Context c) {
		context = c;
	}

	public static void setWinSize(CGSize size) {
		winSize = size;
	}

	public static void registerScene(CCScene s) {
		scene = s;
	}

	public static void clear() {
		activity = null;
		context = null;
		scene = null;
	}
}
