/*
 * Plays a finite-time action on a fixed node while the wrapper itself runs on whatever target it
 * is given, such as inside another node's sequence; start, step and stop are each passed on to the
 * inner action.
 */
package com.vellavel.game.actions;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/** Runs an action on its own node, whatever node runs this one. */
public class NodeAction extends CCIntervalAction {
	private final CCNode node;
	private final CCFiniteTimeAction action;

	private NodeAction(CCNode node, CCFiniteTimeAction action) {
		// Taking the inner action's duration makes the wrapper end when the inner action does.
		super(action.getDuration());
		this.node = node;
		this.action = action;
	}

	public static NodeAction action(CCNode node, CCFiniteTimeAction action) {
		return new NodeAction(node, action);
	}

	@Override
	public void startWithTarget(CCNode target) {
		super.startWithTarget(target);
		// The inner action always targets node, never the target passed in.
		action.startWithTarget(node);
	}

	@Override
	public void step(float dt) {
		super.step(dt);
		action.step(dt);
	}

	@Override
	public void stop() {
		action.stop();
		super.stop();
	}
}
