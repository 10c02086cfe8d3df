// Stand-in for the cocos2d engine: calls public method selector() on an object.
package org.cocos2d.actions.instant;

import org.cocos2d.config.ccMacros;
import org.cocos2d.utils.CCSelector;

public class CCCallFunc extends CCInstantAction {
    protected final Object receiver;
    protected final String selector;

    protected CCCallFunc(Object receiver, String selector) {
        this.receiver = receiver;
        this.selector = selector;
    }

    public static CCCallFunc action(Object receiver, String selector) {
        return new CCCallFunc(receiver, selector);
    }

    // A failing callback is logged; the sequence around it goes on.
    @Override
    public void update(float t) {
        try {
            execute();
        } catch (Exception e) {
            ccMacros.CCLOG(getClass().getSimpleName() + " " + selector + " failed", e);
        }
    }

    protected void execute() throws Exception {
        CCSelector.call(receiver, selector, null, null);
    }
}
