package com.vellavel.game.layer;

import com.vellavel.game.layer.base.CCGameLayer;

/**
 * TODO: CCAchievementLayer (smallest form; its issue completes it).
 */
public class CCAchievementLayer extends CCGameLayer {
	private static CCAchievementLayer instance;

	public static CCAchievementLayer getInstance() {
		if (instance == null) {
			instance = new CCAchievementLayer();
		}
		return instance;
	}

	@Override
	public String getTitle() {
		return "游戏成就";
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
}
