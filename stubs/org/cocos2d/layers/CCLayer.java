// Stand-in for cocos2d: a full-screen node that can get touches.
package org.cocos2d.layers;

import android.view.MotionEvent;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public CCLayer() {
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
		touch(enabled && isRunning());
	}

	private void touch(boolean on) {
		if (on) {
			registerWithTouchDispatcher();
		} else {
			CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		}
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addDelegate(this, 0);
	}

	@Override
	public void onEnter() {
		touch(touchEnabled);
		super.onEnter();
	}

	@Override
	public void onExit() {
		touch(false);
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
