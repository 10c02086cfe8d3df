// Stand-in for the cocos2d engine: easing wrapper that passes time straight through to its action.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseExponentialInOut extends CCEaseAction {
	public static CCEaseExponentialInOut action(CCIntervalAction action) {
		return wrap(new CCEaseExponentialInOut(), action);
	}
}
