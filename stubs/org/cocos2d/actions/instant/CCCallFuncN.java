// Stand-in for the cocos2d engine: calls public method selector(Object node) with the action's node.
package org.cocos2d.actions.instant;

import org.cocos2d.utils.CCSelector;

public class CCCallFuncN extends CCCallFunc {
    protected CCCallFuncN(Object receiver, String selector) {
        super(receiver, selector);
    }

    public static CCCallFuncN action(Object receiver, String selector) {
        return new CCCallFuncN(receiver, selector);
    }

    @Override
    protected void execute() throws Exception {
        CCSelector.call(receiver, selector, Object.class, target);
    }
}
