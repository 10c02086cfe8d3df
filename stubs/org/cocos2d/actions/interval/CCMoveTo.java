// Stand-in for cocos2d: moves its node to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint to;
	private final boolean by;
	private CGPoint start, end;

	CCMoveTo(float duration, CGPoint to, boolean by) {
		super(duration);
		this.to = CGPoint.ccp(to.x, to.y);
		this.by = by;
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position, false);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getPosition();
		end = by ? CGPoint.ccpAdd(start, to) : to;
	}

	@Override
	public void update(float t) {
		target.setPosition(lerp(start.x, end.x, t), lerp(start.y, end.y, t));
	}
}
