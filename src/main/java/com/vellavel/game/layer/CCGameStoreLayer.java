package com.vellavel.game.layer;

import com.vellavel.game.layer.base.CCGameLayer;

/**
 * TODO: CCGameStoreLayer (smallest form; its issue completes it).
 */
public class CCGameStoreLayer extends CCGameLayer {
	private static CCGameStoreLayer instance;

	public static CCGameStoreLayer getInstance() {
		if (instance == null) {
			instance = new CCGameStoreLayer();
		}
		return instance;
	}

	@Override
	public String getTitle() {
		return "游戏商店";
	}

	@Override
	protected void loadResources() {
	}

	@Override
	protected void initNodes() {
	}

	@Override
	protected void addNodes() {
	}

	@Override
	protected void releaseInstance() {
		instance = null;
	}

	static void access$000(CCGameStoreLayer layer, com.vellavel.game.layer.object.CCStoreMenuItem item) {
	}

	static void access$100(CCGameStoreLayer layer, com.vellavel.game.layer.object.CCStoreMenuItem item) {
	}

	static void access$200(CCGameStoreLayer layer, com.vellavel.game.layer.object.CCStoreMenuItem item) {
	}
}
