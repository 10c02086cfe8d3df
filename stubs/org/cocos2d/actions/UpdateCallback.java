// Stand-in for cocos2d: a per-frame callback.
package org.cocos2d.actions;

public interface UpdateCallback {
	void update(float d);
}
