// Stand-in for cocos2d: runs actions side by side.
package org.cocos2d.actions.interval;

import java.util.List;
import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCSpawn extends CCSequence {
	public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		return of(new CCSpawn(), true, first, rest);
	}

	public static CCSpawn spawn(CCFiniteTimeAction[] actions) {
		return of(new CCSpawn(), true, null, actions);
	}

	public static CCSpawn spawn(List<?> actions) {
		return of(new CCSpawn(), true, null, actions.toArray());
	}
}
