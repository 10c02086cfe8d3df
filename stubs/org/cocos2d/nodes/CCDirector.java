// Stand-in for cocos2d: runs the scene on the main Looper.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	public static Activity theApp;
	private static final CCDirector shared = new CCDirector();
	private CCScene runningScene, nextScene;
	private Handler handler;
	private boolean looping;
	private long lastFrame;
	private final Runnable frame = this::runFrame;

	public static CCDirector sharedDirector() {
		return shared;
	}

	public void attachInView(View view) {
		theApp = (Activity) view.getContext();
		onPause();
		handler = new Handler(Looper.getMainLooper());
		onResume();
	}

	/**
	 * Always 800 by 480, unlike cocos2d, which reports the real size of the surface.
	 */
	public CGSize winSize() {
		return CGSize.make(800, 480);
	}

	public void runWithScene(CCScene scene) {
		nextScene = scene;
	}

	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void end() {
		onPause();
		show(null);
	}

	public void onPause() {
		looping = false;
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	public void onResume() {
		if (!looping) {
			looping = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, 16);
		}
	}

	/**
	 * Frames run on the main looper at least 16 ms apart, not on the GL render thread as in
	 * cocos2d.
	 */
	private void runFrame() {
		try {
			long now = SystemClock.uptimeMillis();
			float dt = Math.min(0.1f, (now - lastFrame) / 1000f);
			lastFrame = now;
			if (nextScene != null && nextScene != runningScene) {
				show(nextScene);
			}
			if (runningScene != null) {
				((CCNode) runningScene).frameTick(dt);
			}
		} catch (Throwable e) {
			ccMacros.CCLOG("frame failed", e);
		}
		if (looping && !handler.hasCallbacks(frame)) {
			handler.postDelayed(frame, 16);
		}
	}

	private void show(CCScene next) {
		CCScene old = runningScene;
		runningScene = next;
		nextScene = null;
		if (old != null && old.isRunning()) {
			old.onExit();
		}
		if (next != null) {
			next.onEnter();
		}
	}
}
