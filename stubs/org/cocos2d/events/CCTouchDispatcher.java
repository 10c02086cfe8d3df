// Stand-in for the cocos2d engine: hands the view's touch events to the registered layers.
package org.cocos2d.events;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;

public class CCTouchDispatcher {
    private static CCTouchDispatcher shared;
    private final List<Delegate> delegates = new ArrayList<>();

    private static final class Delegate {
        final CCLayer layer;
        final int priority;
        final boolean targeted, swallows;
        boolean claimed;

        Delegate(CCLayer layer, int priority, boolean targeted, boolean swallows) {
            this.layer = layer;
            this.priority = priority;
            this.targeted = targeted;
            this.swallows = swallows;
        }
    }

    public static CCTouchDispatcher sharedDispatcher() {
        if (shared == null) {
            shared = new CCTouchDispatcher();
        }
        return shared;
    }

    public void addDelegate(CCLayer layer, int priority) {
        add(new Delegate(layer, priority, false, false));
    }

    public void addTargetedDelegate(CCLayer layer, int priority, boolean swallowsTouches) {
        add(new Delegate(layer, priority, true, swallowsTouches));
    }

    // Lower priority value first, ties in order of adding; a layer already registered is left as it is.
    private void add(Delegate d) {
        for (Delegate x : delegates) {
            if (x.layer == d.layer) {
                return;
            }
        }
        int i = 0;
        while (i < delegates.size() && delegates.get(i).priority <= d.priority) {
            i++;
        }
        delegates.add(i, d);
    }

    public void removeDelegate(CCLayer layer) {
        delegates.removeIf(d -> d.layer == layer);
    }

    // A targeted delegate gets moves and ends only of a touch it claimed (began returned true); once it has
    // claimed a touch and swallows, the delegates after it get nothing of that touch.
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action > MotionEvent.ACTION_CANCEL) {
            return false; // extra pointers are not passed on
        }
        boolean handled = false;
        Delegate[] all = delegates.toArray(new Delegate[0]);
        if (action == MotionEvent.ACTION_DOWN) {
            for (Delegate d : all) {
                d.claimed = false;
            }
        }
        for (Delegate d : all) {
            if (!delegates.contains(d) || (d.targeted && action != MotionEvent.ACTION_DOWN && !d.claimed)) {
                continue;
            }
            boolean result = false;
            try {
                result = deliver(d.layer, action, event);
            } catch (Exception e) {
                ccMacros.CCLOG("touch handler of " + d.layer.getClass().getName() + " failed", e);
            }
            handled |= result;
            if (d.targeted) {
                boolean claimed = action == MotionEvent.ACTION_DOWN ? result : d.claimed;
                d.claimed = claimed && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
                if (claimed && d.swallows) {
                    break;
                }
            }
        }
        return handled;
    }

    private static boolean deliver(CCLayer layer, int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return layer.ccTouchesBegan(event);
            case MotionEvent.ACTION_MOVE:
                return layer.ccTouchesMoved(event);
            case MotionEvent.ACTION_UP:
                return layer.ccTouchesEnded(event);
            default:
                return layer.ccTouchesCancelled(event);
        }
    }
}
