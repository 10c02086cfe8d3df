// Stand-in for cocos2d: the base of the easing wrappers; time goes straight through.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseAction extends CCIntervalAction {
	CCIntervalAction other;

	static <T extends CCEaseAction> T wrap(T ease, CCIntervalAction action) {
		ease.other = action;
		ease.duration = action.getDuration();
		return ease;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		other.startWithTarget(node);
	}

	@Override
	public void update(float t) {
		other.update(t);
	}

	@Override
	public void stop() {
		other.stop();
		super.stop();
	}
}
