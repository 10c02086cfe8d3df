// Stand-in for cocos2d: runs actions in turn or side by side; skips nulls.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	final List<CCFiniteTimeAction> parts = new ArrayList<>();
	boolean parallel;
	private float[] done;
	private boolean[] ended;

	protected static <T extends CCSequence> T of(T s, boolean parallel, Object first, Object... rest) {
		List<Object> all = new ArrayList<>(Arrays.asList(rest));
		all.add(0, first);
		s.parallel = parallel;
		for (Object a : all) {
			if (a != null) {
				CCFiniteTimeAction p = (CCFiniteTimeAction) a;
				s.parts.add(p);
				s.duration = parallel ? Math.max(s.duration, p.getDuration()) : s.duration + p.getDuration();
			}
		}
		return s;
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		return of(new CCSequence(), false, first, rest);
	}

	public static CCSequence sequence(CCFiniteTimeAction[] actions) {
		return of(new CCSequence(), false, null, actions);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		done = new float[parts.size()];
		ended = new boolean[done.length];
		for (int i = 0; i < done.length; i++) {
			if (parallel) {
				parts.get(i).startWithTarget(node);
			} else {
				done[i] = -1;
			}
		}
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		for (int i = 0; i < done.length && target != null; i++) {
			CCFiniteTimeAction p = parts.get(i);
			if (ended[i]) {
				continue;
			}
			if (done[i] < 0) {
				p.startWithTarget(target);
				done[i] = 0;
			}
			float left = stepPart(p, done[i], dt, elapsed >= duration);
			ended[i] = left >= 0;
			done[i] += dt;
			if (!parallel) {
				if (!ended[i]) {
					return;
				}
				dt = left;
			}
		}
	}

	@Override
	public void stop() {
		for (int i = 0; i < done.length; i++) {
			if (done[i] >= 0 && !ended[i]) {
				parts.get(i).stop();
			}
		}
		super.stop();
	}
}
