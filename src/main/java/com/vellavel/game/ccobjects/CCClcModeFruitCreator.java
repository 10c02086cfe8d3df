/*
 * A lazily made singleton fruit creator for classic mode: it counts each whole fruit that ends its
 * throw uncut, and the game is over at three misses. Points go to the classic layer, slicing
 * raises no events, and the end shows a zero-star result that leads to the menu cover.
 */
package com.vellavel.game.ccobjects;

import com.vellavel.game.layer.CCClcModeGameLayer;
import com.vellavel.game.layer.CCMenuCoverLayer;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** The classic game's fruit creator: over when three whole fruit fall uncut. */
public class CCClcModeFruitCreator extends CCFruitCreator {
	private static CCClcModeFruitCreator instance;
	private volatile boolean started;
	private int missed;

	public static synchronized CCClcModeFruitCreator getInstance() {
		return instance != null ? instance : (instance = new CCClcModeFruitCreator());
	}

	/**
	 * start only raises the flag, so nextThrow stays 0 and the first update throws at once.
	 */
	@Override
	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	@Override
	public boolean isOver() {
		return missed >= 3;
	}

	@Override
	public void removeNode(Object node) {
		// Juice, halves, blow-ups and combo titles carry no Integer user data, so only whole fruit
		// count as misses.
		if (((CCNode) node).getUserData() instanceof Integer) {
			missed++;
		}
		super.removeNode(node);
	}

	@Override
	void score(int points) {
		((CCClcModeGameLayer) layer).addScore(points);
	}

	@Override
	void onSliced(int type, CCSprite fruit) {
	}

	@Override
	void endLevel() {
		CCMenuCoverLayer cover = CCMenuCoverLayer.getInstance();
		// The cover gets this layer's title, then the result dialog switches to the cover after
		// three seconds.
		cover.setPreviousTitle(layer.getTitle());
		showResult(0, ((CCClcModeGameLayer) layer).getScore(), cover);
	}

	@Override
	public void release() {
		instance = null;
	}
}
