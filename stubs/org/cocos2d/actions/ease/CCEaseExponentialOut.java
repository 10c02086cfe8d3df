// Stand-in for cocos2d: easing, no curve.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;

public class CCEaseExponentialOut extends CCSequence {
	public static CCEaseExponentialOut action(CCIntervalAction action) {
		return of(new CCEaseExponentialOut(), true, action);
	}
}
