package com.vellavel.game.actions;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

/** An empty scene that shows its scene after the given seconds. */
public class SceneTransition extends CCScene {
	private final CCScene scene;

	private SceneTransition(float duration, CCScene scene) {
		this.scene = scene;
		runAction(CCSequence.actions(CCDelayTime.action(duration), CCCallFuncN.action(this, "show")));
	}

	public static SceneTransition transition(float duration, CCScene scene) {
		return new SceneTransition(duration, scene);
	}

	public void show(Object node) {
		CCDirector.sharedDirector().replaceScene(scene);
	}
}
