// Stand-in for cocos2d: an easing wrapper, no curve.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseExponentialOut extends CCEaseAction {
	public static CCEaseExponentialOut action(CCIntervalAction action) {
		return wrap(new CCEaseExponentialOut(), action);
	}
}
