// Stand-in for the cocos2d engine: the base of every action a node runs.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCAction {
    protected CCNode target;
    private int tag = -1;

    public void startWithTarget(CCNode node) {
        target = node;
    }

    // Clears the target; containers read a null target as "stopped while stepping".
    public void stop() {
        target = null;
    }

    public void step(float dt) {
    }

    public boolean isDone() {
        return true;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
