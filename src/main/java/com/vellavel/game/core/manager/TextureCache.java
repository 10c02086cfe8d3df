package com.vellavel.game.core.manager;

import org.cocos2d.nodes.CCTextureCache;

/** Empties the engine's texture cache when the game ends. */
public class TextureCache {
	private static final TextureCache instance = new TextureCache();

	public static TextureCache getInstance() {
		return instance;
	}

	public void release() {
		CCTextureCache.purgeSharedTextureCache();
	}
}
