package com.vellavel.game.core.manager;

import org.cocos2d.nodes.CCSpriteFrameCache;

/** Empties the engine's sprite-frame cache when the game ends. */
public class ResourceCache {
	private static final ResourceCache instance = new ResourceCache();

	public static ResourceCache getInstance() {
		return instance;
	}

	public void release() {
		CCSpriteFrameCache.purgeSharedSpriteFrameCache();
	}
}
