// Stand-in for the cocos2d engine: easing wrapper that passes time straight through to its action.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseBounceOut extends CCEaseAction {
	public static CCEaseBounceOut action(CCIntervalAction action) {
		return wrap(new CCEaseBounceOut(), action);
	}
}
