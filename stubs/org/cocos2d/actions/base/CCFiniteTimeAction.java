// Stand-in for the cocos2d engine: an action with a known duration in seconds.
package org.cocos2d.actions.base;

public class CCFiniteTimeAction extends CCAction {
    protected float duration;

    public float getDuration() {
        return duration;
    }

    // Gives part p dt more seconds, p having had `done` seconds already. When dt reaches its end (or finish is
    // set) p is run to its end and stopped, and true is returned. Used by every container action.
    protected static boolean stepPart(CCFiniteTimeAction p, float done, float dt, boolean finish) {
        float rem = p.getDuration() - done;
        if (!finish && dt < rem) {
            p.step(dt);
            return false;
        }
        p.step(Math.max(rem, 0));
        if (!p.isDone()) {
            p.step(Math.max(p.getDuration(), 1)); // float rounding left it short: clamp to its end
        }
        p.stop();
        return true;
    }
}
