// Stand-in for the cocos2d engine: an action spread over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCIntervalAction extends CCFiniteTimeAction {
	protected CCIntervalAction() {
	}

	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}

	// From a to b at t, exactly b at the end (callers compare positions exactly).
	static float lerp(float a, float b, float t) {
		return t >= 1 ? b : a + (b - a) * t;
	}
}
