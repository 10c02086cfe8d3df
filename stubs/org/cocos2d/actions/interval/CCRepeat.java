// Stand-in for cocos2d: a sequence of n copies of one action.
package org.cocos2d.actions.interval;

import java.util.Collections;
import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCRepeat extends CCSequence {
	protected CCRepeat(CCFiniteTimeAction action, int times) {
		super(Collections.nCopies(Math.max(times, 0), action), false);
	}

	public static CCRepeat action(CCFiniteTimeAction action, int times) {
		return new CCRepeat(action, times);
	}
}
