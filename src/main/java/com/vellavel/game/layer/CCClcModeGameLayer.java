package com.vellavel.game.layer;

import com.vellavel.game.layer.base.CCGameLayer;

/**
 * TODO: CCClcModeGameLayer (smallest form; its issue completes it).
 */
public class CCClcModeGameLayer extends CCGameLayer {
	private static CCClcModeGameLayer instance;

	public static CCClcModeGameLayer getInstance() {
		if (instance == null) {
			instance = new CCClcModeGameLayer();
		}
		return instance;
	}

	@Override
	public String getTitle() {
		return "经典模式";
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
