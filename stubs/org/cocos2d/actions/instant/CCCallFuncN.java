// Stand-in for the cocos2d engine: calls public method selector(Object node) with the action's node.
package org.cocos2d.actions.instant;

import org.cocos2d.config.ccMacros;
import org.cocos2d.utils.CCSelector;

public class CCCallFuncN extends CCInstantAction {
    protected final Object receiver;
    protected final String selector;

    protected CCCallFuncN(Object receiver, String selector) {
        this.receiver = receiver;
        this.selector = selector;
    }

    public static CCCallFuncN action(Object receiver, String selector) {
        return new CCCallFuncN(receiver, selector);
    }

    // A failing callback is logged; the sequence around it goes on.
    @Override
    public void update(float t) {
        try {
            CCSelector.call(receiver, selector, argument());
        } catch (Exception e) {
            ccMacros.CCLOG(getClass().getSimpleName() + " " + selector + " failed", e);
        }
    }

    protected Object argument() {
        return target;
    }
}
