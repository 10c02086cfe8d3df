// Stand-in for cocos2d: turns its node by an angle.
package org.cocos2d.actions.interval;

public class CCRotateBy extends CCRotateTo {
	CCRotateBy(float duration, float angle) {
		super(duration, angle);
	}

	public static CCRotateBy action(float duration, float angle) {
		return new CCRotateBy(duration, angle);
	}
}
