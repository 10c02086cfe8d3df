package com.vellavel.game.core.manager;

import org.cocos2d.nodes.CCTextureCache;

/**
 * Owns the engine's texture cache; release empties it when the game ends.
 */
public class TextureCache {
	private static TextureCache instance;

	public static TextureCache getInstance() {
		if (instance == null) {
			instance = new TextureCache();
		}
		return instance;
	}

	public void release() {
		CCTextureCache.purgeSharedTextureCache();
		instance = null;
	}
}
