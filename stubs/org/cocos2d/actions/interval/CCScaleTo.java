// Stand-in for the cocos2d engine: scales its node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    protected final float sx, sy;
    protected float startX, startY, endX, endY;

    protected CCScaleTo(float duration, float sx, float sy) {
        super(duration);
        this.sx = sx;
        this.sy = sy;
    }

    public static CCScaleTo action(float duration, float s) {
        return new CCScaleTo(duration, s, s);
    }

    public static CCScaleTo action(float duration, float sx, float sy) {
        return new CCScaleTo(duration, sx, sy);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startX = node.getScaleX();
        startY = node.getScaleY();
        endX = sx;
        endY = sy;
    }

    @Override
    public void update(float t) {
        target.setScaleX(t >= 1 ? endX : startX + (endX - startX) * t);
        target.setScaleY(t >= 1 ? endY : startY + (endY - startY) * t);
    }
}
