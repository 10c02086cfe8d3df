// Stand-in for the cocos2d engine: a per-frame callback scheduled on a node.
package org.cocos2d.actions;

public interface UpdateCallback {
	void update(float d);
}
