// Stand-in for cocos2d: moves its node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
	CCMoveBy(float duration, CGPoint delta) {
		super(duration, delta);
	}

	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(duration, delta);
	}
}
