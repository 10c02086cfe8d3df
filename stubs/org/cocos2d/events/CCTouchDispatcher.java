// Stand-in for cocos2d: hands touches to the layers.
package org.cocos2d.events;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher shared = new CCTouchDispatcher();
	private final List<Delegate> delegates = new ArrayList<>();

	private static final class Delegate {
		CCLayer layer;
		int priority;
		boolean targeted, swallows, claimed;
	}

	public static CCTouchDispatcher sharedDispatcher() {
		return shared;
	}

	public void addDelegate(CCLayer layer, int priority) {
		add(layer, priority, false, false);
	}

	public void addTargetedDelegate(CCLayer layer, int priority, boolean swallowsTouches) {
		add(layer, priority, true, swallowsTouches);
	}

	private void add(CCLayer layer, int priority, boolean targeted, boolean swallows) {
		int i = 0;
		for (Delegate d : delegates) {
			if (d.layer == layer) {
				return;
			}
			i += d.priority <= priority ? 1 : 0;
		}
		Delegate n = new Delegate();
		n.layer = layer;
		n.priority = priority;
		n.targeted = targeted;
		n.swallows = swallows;
		delegates.add(i, n);
	}

	public void removeDelegate(CCLayer layer) {
		delegates.removeIf(d -> d.layer == layer);
	}

	/**
	 * Targeted and standard delegates share one priority order here, while cocos2d serves all
	 * targeted delegates before the standard ones.
	 */
	public void onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		boolean down = action == MotionEvent.ACTION_DOWN;
		if (down || action == MotionEvent.ACTION_CANCEL) {
			delegates.forEach(d -> d.claimed = false);
		}
		// Cancel and pointer actions reach no layer here, unlike cocos2d, which passes cancels on.
		if (action > MotionEvent.ACTION_MOVE) {
			return;
		}
		for (Delegate d : new ArrayList<>(delegates)) {
			if (!delegates.contains(d) || d.targeted && !down && !d.claimed) {
				continue;
			}
			boolean result = false;
			try {
				result = down ? d.layer.ccTouchesBegan(event) : action == MotionEvent.ACTION_MOVE ? d.layer.ccTouchesMoved(event)
						: d.layer.ccTouchesEnded(event);
			} catch (Exception e) {
				ccMacros.CCLOG("touch failed", e);
			}
			if (d.targeted && (result || !down)) {
				d.claimed = action != MotionEvent.ACTION_UP;
				if (d.swallows) {
					break;
				}
			}
		}
	}
}
