// Stand-in for cocos2d: repeats an action.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCFiniteTimeAction {
	private CCIntervalAction other;

	public static CCRepeatForever action(CCIntervalAction action) {
		CCRepeatForever r = new CCRepeatForever();
		r.other = action;
		return r;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		other.startWithTarget(node);
	}

	@Override
	public void step(float dt) {
		while (target != null) {
			float left = stepPart(other, elapsed, dt, false);
			if (left < 0) {
				elapsed += dt;
				return;
			}
			if (target == null) {
				return;
			}
			other.startWithTarget(target);
			elapsed = 0;
			if (left >= dt) {
				return;
			}
			dt = left;
		}
	}

	@Override
	public void stop() {
		other.stop();
		super.stop();
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
