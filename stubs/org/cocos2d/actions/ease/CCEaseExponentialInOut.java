// Stand-in for the cocos2d engine: easing wrapper that passes time straight through to its action.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseExponentialInOut extends CCEaseAction {
    protected CCEaseExponentialInOut(CCIntervalAction action) {
        super(action);
    }

    public static CCEaseExponentialInOut action(CCIntervalAction action) {
        return new CCEaseExponentialInOut(action);
    }
}
