// Stand-in for the cocos2d engine: runs the scene about 60 times a second from the main Looper, nothing drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    public static Activity theApp;
    private static CCDirector shared;

    private CCScene runningScene, nextScene;
    private Handler handler;
    private boolean looping;
    private long lastFrame;
    private final Runnable frame = this::runFrame;

    public static CCDirector sharedDirector() {
        if (shared == null) {
            shared = new CCDirector();
        }
        return shared;
    }

    // A new handler each time: the main Looper may have been reset since the last view (tests).
    public void attachInView(View view) {
        Context c = view.getContext();
        if (c instanceof Activity) {
            theApp = (Activity) c;
        }
        stopLoop();
        handler = new Handler(Looper.getMainLooper());
        startLoop();
    }

    public CGSize winSize() {
        return CGSize.make(800, 480);
    }

    public CGPoint convertToGL(float x, float y) {
        return CGPoint.make(x, 480 - y);
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    // The change happens at the start of the next frame.
    public void replaceScene(CCScene scene) {
        nextScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void end() {
        stopLoop();
        CCScene old = runningScene;
        runningScene = null;
        nextScene = null;
        if (old != null && old.isRunning()) {
            old.onExit();
        }
    }

    public void onPause() {
        stopLoop();
    }

    public void onResume() {
        startLoop();
    }

    private void startLoop() {
        if (handler != null && !looping) {
            looping = true;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, 16);
        }
    }

    private void stopLoop() {
        looping = false;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    // Never throws out of the handler: failures are logged and the loop goes on.
    private void runFrame() {
        if (!looping) {
            return;
        }
        try {
            long now = SystemClock.uptimeMillis();
            float dt = Math.min(0.1f, Math.max(0, now - lastFrame) / 1000f);
            lastFrame = now;
            if (nextScene != null) {
                swapScene();
            }
            if (runningScene != null) {
                ((CCNode) runningScene).frameTick(dt); // package-private, so through CCNode
            }
        } catch (Throwable e) {
            ccMacros.CCLOG("frame failed", e);
        } finally {
            if (looping && !handler.hasCallbacks(frame)) {
                handler.postDelayed(frame, 16);
            }
        }
    }

    private void swapScene() {
        CCScene old = runningScene;
        runningScene = nextScene;
        nextScene = null;
        if (old == runningScene) {
            return;
        }
        try {
            if (old != null && old.isRunning()) {
                old.onExit();
            }
        } catch (RuntimeException e) {
            ccMacros.CCLOG("onExit of the old scene failed", e);
        }
        runningScene.onEnter();
    }
}
