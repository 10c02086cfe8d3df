package com.vellavel.game.core.manager;

import org.cocos2d.sound.SoundEngine;

/**
 * Owns the engine's sound engine; release empties it when the game ends.
 */
public class SoundManager {
	private static SoundManager instance;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public void release() {
		SoundEngine.purgeSharedEngine();
		instance = null;
	}
}
