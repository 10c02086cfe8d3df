package com.vellavel.game.core.manager;

import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Owns the engine's sprite-frame cache; release empties it when the game ends.
 */
public class ResourceCache {
	private static ResourceCache instance;

	public static ResourceCache getInstance() {
		if (instance == null) {
			instance = new ResourceCache();
		}
		return instance;
	}

	public void release() {
		CCSpriteFrameCache.purgeSharedSpriteFrameCache();
		instance = null;
	}
}
