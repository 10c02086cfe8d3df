// Stand-in for cocos2d: the view passing touches on.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCTouchDispatcher.sharedDispatcher().onTouchEvent(event);
		return true;
	}
}
