// Stand-in for cocos2d: easing, no curve.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;

public class CCEaseExponentialInOut extends CCSequence {
	public static CCEaseExponentialInOut action(CCIntervalAction action) {
		return of(new CCEaseExponentialInOut(), true, action);
	}
}
