// Stand-in for cocos2d: a node action over time.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration, elapsed;
	private int tag = -1;

	public void startWithTarget(CCNode node) {
		target = node;
		elapsed = 0;
	}

	public void stop() {
		target = null;
	}

	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public void update(float t) {
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
