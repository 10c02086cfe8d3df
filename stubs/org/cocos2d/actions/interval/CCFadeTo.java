// Stand-in for the cocos2d engine: changes a CCSprite's opacity (other nodes are left alone).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCFadeTo extends CCIntervalAction {
    private final int from, to;
    private int start;

    // from < 0: start from the sprite's current opacity.
    protected CCFadeTo(float duration, int from, int to) {
        super(duration);
        this.from = from;
        this.to = to;
    }

    public static CCFadeTo action(float duration, int opacity) {
        return new CCFadeTo(duration, -1, opacity);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        start = from >= 0 || !(node instanceof CCSprite) ? from : ((CCSprite) node).getOpacity();
    }

    @Override
    public void update(float t) {
        if (target instanceof CCSprite) {
            ((CCSprite) target).setOpacity(Math.round(start + (to - start) * Math.min(t, 1)));
        }
    }
}
