// Stand-in for the cocos2d engine: a zero-length action that does its work on its first step.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCInstantAction extends CCFiniteTimeAction {
    private boolean done;

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        done = false;
    }

    @Override
    public void step(float dt) {
        if (!done) {
            done = true;
            update(1);
        }
    }

    public void update(float t) {
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
