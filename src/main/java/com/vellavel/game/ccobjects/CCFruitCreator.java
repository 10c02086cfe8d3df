package com.vellavel.game.ccobjects;

import com.vellavel.game.layer.CCNewGameLayer;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCNode;

/**
 * TODO: fruit creator (smallest form; its issue completes it).
 */
public class CCFruitCreator implements UpdateCallback {
	private static CCFruitCreator instance;
	private CCNode rootNode;

	public static CCFruitCreator getInstance() {
		if (instance == null) {
			instance = new CCFruitCreator();
		}
		return instance;
	}

	public void setLayer(CCNewGameLayer layer) {
	}

	public void init() {
		rootNode = CCNode.node();
	}

	public void setup(int chapter, int stage, int seconds, boolean timed, int mode) {
	}

	public void start() {
	}

	public CCNode getRootNode() {
		return rootNode;
	}

	@Override
	public void update(float d) {
	}

	public void release() {
		instance = null;
	}
}
