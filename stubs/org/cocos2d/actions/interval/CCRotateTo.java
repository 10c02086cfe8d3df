// Stand-in for the cocos2d engine: turns its node to an angle in degrees (straight there, no shortest path).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCIntervalAction {
    protected final float angle;
    protected float start, end;

    protected CCRotateTo(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    public static CCRotateTo action(float duration, float angle) {
        return new CCRotateTo(duration, angle);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getRotation();
        end = angle;
    }

    @Override
    public void update(float t) {
        target.setRotation(t >= 1 ? end : start + (end - start) * t);
    }
}
