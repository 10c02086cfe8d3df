// Stand-in for cocos2d: an easing wrapper, no curve (the rate is ignored).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseIn extends CCEaseAction {
	public static CCEaseIn action(CCIntervalAction action, float rate) {
		return wrap(new CCEaseIn(), action);
	}
}
