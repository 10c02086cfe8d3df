/*
 * An empty scene that, once created, waits the given seconds and then replaces itself in the
 * director with the given scene.
 */
package com.vellavel.game.actions;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

/** An empty scene that shows its scene after the given seconds. */
public class SceneTransition extends CCScene {
	public static SceneTransition transition(float duration, CCScene scene) {
		SceneTransition transition = new SceneTransition();
		// CCCallFuncND finds show by name and passes the scene as its data, so show must stay
		// public and take an Object.
		transition.runAction(CCSequence.actions(CCDelayTime.action(duration), CCCallFuncND.action(transition, "show", scene)));
		return transition;
	}

	public void show(Object scene) {
		CCDirector.sharedDirector().replaceScene((CCScene) scene);
	}
}
