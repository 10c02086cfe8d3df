// Stand-in for cocos2d: easing, no curve.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;

public class CCEaseBounceOut extends CCSequence {
	public static CCEaseBounceOut action(CCIntervalAction action) {
		return of(new CCEaseBounceOut(), true, action);
	}
}
