// Stand-in for cocos2d: an easing wrapper, no curve.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseExponentialInOut extends CCEaseAction {
	public static CCEaseExponentialInOut action(CCIntervalAction action) {
		return wrap(new CCEaseExponentialInOut(), action);
	}
}
