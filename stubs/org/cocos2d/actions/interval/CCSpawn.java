// Stand-in for the cocos2d engine: runs actions side by side; lasts as long as the longest.
package org.cocos2d.actions.interval;

import java.util.Arrays;
import java.util.List;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] parts;
    private float[] partElapsed;
    private boolean[] finished;
    private float consumed;

    protected CCSpawn(CCFiniteTimeAction[] actions) {
        parts = CCSequence.withoutNulls(Arrays.asList(actions));
        for (CCFiniteTimeAction p : parts) {
            duration = Math.max(duration, p.getDuration());
        }
    }

    public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        return new CCSpawn(CCSequence.join(first, rest));
    }

    public static CCSpawn spawn(CCFiniteTimeAction[] actions) {
        return new CCSpawn(actions);
    }

    public static CCSpawn spawn(List<?> actions) {
        return new CCSpawn(CCSequence.withoutNulls(actions));
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        consumed = 0;
        partElapsed = new float[parts.length];
        finished = new boolean[parts.length];
        for (CCFiniteTimeAction p : parts) {
            p.startWithTarget(node);
        }
    }

    @Override
    public void update(float t) {
        boolean finish = t >= 1;
        float now = finish ? duration : t * duration;
        float dt = Math.max(0, now - consumed);
        consumed = Math.max(consumed, now);
        for (int i = 0; i < parts.length && target != null; i++) {
            if (!finished[i]) {
                finished[i] = stepPart(parts[i], partElapsed[i], dt, finish);
                partElapsed[i] += dt;
            }
        }
    }

    @Override
    public void stop() {
        for (int i = 0; finished != null && i < parts.length; i++) {
            if (!finished[i]) {
                finished[i] = true;
                parts[i].stop();
            }
        }
        super.stop();
    }
}
