package com.vellavel.game.core.manager;

import org.cocos2d.sound.SoundEngine;

/** Empties the engine's sound engine when the game ends. */
public class SoundManager {
	private static final SoundManager instance = new SoundManager();

	public static SoundManager getInstance() {
		return instance;
	}

	public void release() {
		SoundEngine.purgeSharedEngine();
	}
}
