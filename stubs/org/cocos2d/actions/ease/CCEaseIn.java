// Stand-in for the cocos2d engine: easing wrapper that passes time straight through (the rate is ignored).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseIn extends CCEaseAction {
	public static CCEaseIn action(CCIntervalAction action, float rate) {
		return wrap(new CCEaseIn(), action);
	}
}
