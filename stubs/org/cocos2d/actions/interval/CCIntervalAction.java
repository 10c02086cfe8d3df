// Stand-in for the cocos2d engine: an action spread over its duration; update(t) gets t in 0..1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction() {
    }

    protected CCIntervalAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    public void update(float t) {
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }
}
