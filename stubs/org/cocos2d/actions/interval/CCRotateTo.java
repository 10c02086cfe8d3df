// Stand-in for cocos2d: turns its node to an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCIntervalAction {
	private final float angle;
	private float start;

	CCRotateTo(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static CCRotateTo action(float duration, float angle) {
		return new CCRotateTo(duration, angle);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getRotation();
	}

	@Override
	public void update(float t) {
		// Turns straight to the angle, whereas cocos2d's rotate-to takes the shorter way round.
		target.setRotation(lerp(start, this instanceof CCRotateBy ? start + angle : angle, t));
	}
}
