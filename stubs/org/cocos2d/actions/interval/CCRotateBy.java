// Stand-in for cocos2d: turns its node by an angle in degrees.
package org.cocos2d.actions.interval;

public class CCRotateBy extends CCRotateTo {
	protected CCRotateBy(float duration, float angle) {
		super(duration, angle, true);
	}

	public static CCRotateBy action(float duration, float angle) {
		return new CCRotateBy(duration, angle);
	}
}
