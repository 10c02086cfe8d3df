// Stand-in for cocos2d: n runs of one action.
package org.cocos2d.actions.interval;

import java.util.Collections;
import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCRepeat extends CCSequence {
	public static CCRepeat action(CCFiniteTimeAction action, int times) {
		return of(new CCRepeat(), false, null, Collections.nCopies(times, action).toArray());
	}
}
