package com.vellavel.game.core;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;

/**
 * Holds the running activity for the engine's lifetime; stop ends the director.
 */
public class GameLifecycleManager {
	private static GameLifecycleManager instance;
	private Activity activity;

	public static GameLifecycleManager getInstance() {
		if (instance == null) {
			instance = new GameLifecycleManager();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void stop() {
		CCDirector.sharedDirector().end();
	}

	public void release() {
		activity = null;
		instance = null;
	}
}
