// Stand-in for the cocos2d engine: runs actions one after another.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] parts;
    private int index;
    private float partElapsed, consumed;
    private boolean partStarted;

    protected CCSequence(CCFiniteTimeAction[] actions) {
        parts = withoutNulls(Arrays.asList(actions));
        for (CCFiniteTimeAction p : parts) {
            duration += p.getDuration();
        }
    }

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        return new CCSequence(join(first, rest));
    }

    static CCFiniteTimeAction[] join(CCFiniteTimeAction first, CCFiniteTimeAction[] rest) {
        List<CCFiniteTimeAction> all = new ArrayList<>();
        all.add(first);
        all.addAll(Arrays.asList(rest));
        return all.toArray(new CCFiniteTimeAction[0]);
    }

    public static CCSequence sequence(CCFiniteTimeAction[] actions) {
        return new CCSequence(actions);
    }

    static CCFiniteTimeAction[] withoutNulls(List<?> actions) {
        List<CCFiniteTimeAction> out = new ArrayList<>();
        for (Object a : actions) {
            if (a != null) {
                out.add((CCFiniteTimeAction) a);
            }
        }
        return out.toArray(new CCFiniteTimeAction[0]);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        index = 0;
        consumed = 0;
        partStarted = false;
    }

    // Spends the time since the last update on the parts in order, so one long step can end several parts
    // (instant ones included); t >= 1 runs every remaining part to its end.
    @Override
    public void update(float t) {
        boolean finish = t >= 1;
        float now = finish ? duration : t * duration;
        float dt = Math.max(0, now - consumed);
        consumed = Math.max(consumed, now);
        while (index < parts.length && target != null) {
            CCFiniteTimeAction p = parts[index];
            if (!partStarted) {
                p.startWithTarget(target);
                partStarted = true;
                partElapsed = 0;
            }
            float rem = p.getDuration() - partElapsed;
            if (!stepPart(p, partElapsed, dt, finish)) {
                partElapsed += dt;
                return;
            }
            partStarted = false;
            index++;
            dt = Math.max(0, dt - rem);
        }
    }

    @Override
    public void stop() {
        if (partStarted && index < parts.length) {
            partStarted = false;
            parts[index].stop();
        }
        super.stop();
    }
}
