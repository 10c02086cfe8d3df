// Stand-in for cocos2d: an action with a duration.
package org.cocos2d.actions.base;

public class CCFiniteTimeAction extends CCAction {
	public float getDuration() {
		return duration;
	}

	protected static float stepPart(CCFiniteTimeAction p, float done, float dt, boolean finish) {
		float rem = p.getDuration() - done;
		if (!finish && dt < rem) {
			p.step(dt);
			return -1;
		}
		p.step(Math.max(rem, 0));
		if (!p.isDone()) {
			p.step(Math.max(p.getDuration(), 1));
		}
		p.stop();
		return Math.max(0, dt - rem);
	}
}
