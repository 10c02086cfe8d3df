// Stand-in for the cocos2d engine: multiplies its node's scale by a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCScaleTo {
    protected CCScaleBy(float duration, float s) {
        super(duration, s, s);
    }

    public static CCScaleBy action(float duration, float s) {
        return new CCScaleBy(duration, s);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        endX = startX * sx;
        endY = startY * sy;
    }
}
