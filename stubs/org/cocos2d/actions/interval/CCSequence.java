// Stand-in for cocos2d: runs actions one after another, or side by side for CCSpawn; nulls are left out.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final List<CCFiniteTimeAction> parts = new ArrayList<>();
	private final boolean parallel;
	private float[] done;
	private boolean[] ended;
	private float consumed;

	CCSequence(List<?> actions, boolean parallel) {
		this.parallel = parallel;
		for (Object a : actions) {
			if (a != null) {
				parts.add((CCFiniteTimeAction) a);
				float d = ((CCFiniteTimeAction) a).getDuration();
				duration = parallel ? Math.max(duration, d) : duration + d;
			}
		}
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		return new CCSequence(join(first, rest), false);
	}

	static List<CCFiniteTimeAction> join(CCFiniteTimeAction first, CCFiniteTimeAction[] rest) {
		List<CCFiniteTimeAction> all = new ArrayList<>(Arrays.asList(rest));
		all.add(0, first);
		return all;
	}

	public static CCSequence sequence(CCFiniteTimeAction[] actions) {
		return new CCSequence(Arrays.asList(actions), false);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		consumed = 0;
		done = new float[parts.size()];
		ended = new boolean[parts.size()];
		for (int i = 0; i < done.length; i++) {
			if (parallel) {
				parts.get(i).startWithTarget(node);
			} else {
				done[i] = -1;
			}
		}
	}

	@Override
	public void update(float t) {
		float now = t >= 1 ? duration : t * duration, dt = Math.max(0, now - consumed);
		consumed = Math.max(consumed, now);
		for (int i = 0; i < done.length && target != null; i++) {
			CCFiniteTimeAction p = parts.get(i);
			if (ended[i]) {
				continue;
			}
			if (done[i] < 0) {
				p.startWithTarget(target);
				done[i] = 0;
			}
			float rem = p.getDuration() - done[i];
			ended[i] = stepPart(p, done[i], dt, t >= 1);
			done[i] += dt;
			if (!parallel) {
				if (!ended[i]) {
					return;
				}
				dt = Math.max(0, dt - rem);
			}
		}
	}

	@Override
	public void stop() {
		for (int i = 0; done != null && i < done.length; i++) {
			if (done[i] >= 0 && !ended[i]) {
				ended[i] = true;
				parts.get(i).stop();
			}
		}
		super.stop();
	}
}
