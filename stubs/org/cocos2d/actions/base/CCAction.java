// Stand-in for cocos2d: a node action.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	private int tag = -1;

	public void startWithTarget(CCNode node) {
		target = node;
	}

	public void stop() {
		target = null;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
