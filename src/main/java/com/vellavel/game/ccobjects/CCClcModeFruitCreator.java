package com.vellavel.game.ccobjects;

import com.vellavel.game.layer.CCClcModeGameLayer;
import com.vellavel.game.layer.CCMenuCoverLayer;
import com.vellavel.game.util.SoundManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * The classic game's fruit creator: throws plain fruit as point mode does, with no timer, targets
 * or stars; the game ends when three whole fruit have fallen uncut, and returns to the cover.
 */
public class CCClcModeFruitCreator extends CCFruitCreator {
	private static CCClcModeFruitCreator instance;
	private volatile boolean started;
	private int missed;

	public static synchronized CCClcModeFruitCreator getInstance() {
		if (instance == null) {
			instance = new CCClcModeFruitCreator();
		}
		return instance;
	}

	@Override
	public void init() {
		super.init();
		missed = 0;
	}

	/** Safe from any thread: only sets the flag the update reads, touching no node. */
	@Override
	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	@Override
	public void update(float d) {
		if (started) {
			super.update(d);
		}
	}

	@Override
	public boolean isOver() {
		return missed >= 3;
	}

	@Override
	protected int pickType() {
		return 10001 + random.nextInt(15);
	}

	/** A whole fruit reaching the end of its flight has fallen uncut. */
	@Override
	public void removeNode(Object node) {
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
	protected void endLevel() {
		SoundManager.pauseAll();
		SoundManager.playEffectByKey(131073);
		CCMenuCoverLayer cover = CCMenuCoverLayer.getInstance();
		cover.setPreviousTitle(layer.getTitle());
		showResult("GameResult_Dialog_Title_Fail.png", ((CCClcModeGameLayer) layer).getScore(), cover);
	}

	@Override
	public void release() {
		instance = null;
	}
}
