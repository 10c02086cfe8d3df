package com.vellavel.game.layer;

import com.vellavel.game.layer.base.CCGameLayer;

/**
 * TODO: CCCheckPointsLayer (smallest form; its issue completes it).
 */
public class CCCheckPointsLayer extends CCGameLayer {
	private static CCCheckPointsLayer instance;

	public static CCCheckPointsLayer getInstance() {
		if (instance == null) {
			instance = new CCCheckPointsLayer();
		}
		return instance;
	}

	@Override
	public String getTitle() {
		return "关卡选择";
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

	void handlePaySuccess() {
	}

	void handlePayFailure() {
	}

	void handlePayCancel() {
	}
}
