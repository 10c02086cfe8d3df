// Stand-in for the cocos2d engine: easing wrapper that passes time straight through to its action.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseExponentialOut extends CCEaseAction {
	public static CCEaseExponentialOut action(CCIntervalAction action) {
		return wrap(new CCEaseExponentialOut(), action);
	}
}
