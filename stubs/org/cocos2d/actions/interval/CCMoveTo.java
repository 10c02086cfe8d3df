// Stand-in for cocos2d: moves its node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint to;
	private CGPoint start, end;

	CCMoveTo(float duration, CGPoint to) {
		super(duration);
		this.to = CGPoint.ccp(to.x, to.y);
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getPosition();
		end = this instanceof CCMoveBy ? CGPoint.ccpAdd(start, to) : to;
	}

	@Override
	public void update(float t) {
		target.setPosition(lerp(start.x, end.x, t), lerp(start.y, end.y, t));
	}
}
