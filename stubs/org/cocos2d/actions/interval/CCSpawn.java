// Stand-in for cocos2d: runs actions side by side; lasts as long as the longest.
package org.cocos2d.actions.interval;

import java.util.Arrays;
import java.util.List;
import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCSpawn extends CCSequence {
	protected CCSpawn(List<?> actions) {
		super(actions, true);
	}

	public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		return new CCSpawn(join(first, rest));
	}

	public static CCSpawn spawn(CCFiniteTimeAction[] actions) {
		return new CCSpawn(Arrays.asList(actions));
	}

	public static CCSpawn spawn(List<?> actions) {
		return new CCSpawn(actions);
	}
}
