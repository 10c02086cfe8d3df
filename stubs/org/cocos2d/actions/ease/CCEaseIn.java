// Stand-in for cocos2d: easing, no curve.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;

public class CCEaseIn extends CCSequence {
	/**
	 * The rate is ignored here; cocos2d's CCEaseIn raises the time fraction to that power.
	 */
	public static CCEaseIn action(CCIntervalAction action, float rate) {
		return of(new CCEaseIn(), true, action);
	}
}
