// Stand-in for the cocos2d engine: toggles its node's visibility n times, then restores it.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCBlink extends CCIntervalAction {
    private final int times;
    private boolean original;

    protected CCBlink(float duration, int times) {
        super(duration);
        this.times = times;
    }

    public static CCBlink action(float duration, int times) {
        return new CCBlink(duration, times);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        original = node.getVisible();
    }

    @Override
    public void update(float t) {
        if (t >= 1 || times <= 0) {
            target.setVisible(original);
        } else {
            float slice = 1f / times;
            target.setVisible(t % slice > slice / 2);
        }
    }
}
