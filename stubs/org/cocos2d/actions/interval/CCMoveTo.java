// Stand-in for the cocos2d engine: moves its node to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    protected final CGPoint position;
    protected CGPoint start, end;

    protected CCMoveTo(float duration, CGPoint position) {
        super(duration);
        this.position = CGPoint.make(position.x, position.y);
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = node.getPosition();
        end = position;
    }

    // Lands exactly on the end point (callers compare positions exactly).
    @Override
    public void update(float t) {
        if (t >= 1) {
            target.setPosition(end.x, end.y);
        } else {
            target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
        }
    }
}
