// Stand-in for cocos2d: turns its node to an angle in degrees, not by the shortest way.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCIntervalAction {
	private final float angle;
	private final boolean by;
	private float start, end;

	CCRotateTo(float duration, float angle, boolean by) {
		super(duration);
		this.angle = angle;
		this.by = by;
	}

	public static CCRotateTo action(float duration, float angle) {
		return new CCRotateTo(duration, angle, false);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getRotation();
		end = by ? start + angle : angle;
	}

	@Override
	public void update(float t) {
		target.setRotation(lerp(start, end, t));
	}
}
