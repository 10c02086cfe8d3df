/*
 * A singleton for the engine's lifetime; only stop acts, ending the shared director, while init
 * and release do nothing.
 */
package com.vellavel.game.core;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;

/** The engine's lifetime. */
public class GameLifecycleManager {
	private static final GameLifecycleManager instance = new GameLifecycleManager();

	public static GameLifecycleManager getInstance() {
		return instance;
	}

	public void init(Activity activity) {
	}

	public void stop() {
		CCDirector.sharedDirector().end();
	}

	public void release() {
	}
}
