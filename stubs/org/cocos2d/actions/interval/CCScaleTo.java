// Stand-in for cocos2d: scales its node.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
	private final float scale;
	private float start;

	protected CCScaleTo(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getScale();
	}

	@Override
	public void update(float t) {
		target.setScale(lerp(start, scale, t));
	}
}
