// Stand-in for cocos2d: an action over time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCIntervalAction extends CCFiniteTimeAction {
	protected CCIntervalAction() {
	}

	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}

	static float lerp(float a, float b, float t) {
		return t >= 1 ? b : a + (b - a) * t;
	}
}
