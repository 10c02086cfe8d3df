// Stand-in for the cocos2d engine: easing wrapper that passes time straight through (the rate is ignored).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseOut extends CCEaseAction {
    protected CCEaseOut(CCIntervalAction action) {
        super(action);
    }

    public static CCEaseOut action(CCIntervalAction action) {
        return new CCEaseOut(action);
    }

    public static CCEaseOut action(CCIntervalAction action, float rate) {
        return new CCEaseOut(action);
    }
}
