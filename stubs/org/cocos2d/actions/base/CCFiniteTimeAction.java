// Stand-in for cocos2d: an action with a duration.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCFiniteTimeAction extends CCAction {
	protected float duration, elapsed;

	public float getDuration() {
		return duration;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public void update(float t) {
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	protected static boolean stepPart(CCFiniteTimeAction p, float done, float dt, boolean finish) {
		float rem = p.getDuration() - done;
		if (!finish && dt < rem) {
			p.step(dt);
			return false;
		}
		p.step(Math.max(rem, 0));
		if (!p.isDone()) {
			p.step(Math.max(p.getDuration(), 1));
		}
		p.stop();
		return true;
	}
}
