// Stand-in for cocos2d: the GL view.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.SurfaceView;

public class GLSurfaceView extends SurfaceView {
	public static boolean noPause;

	public GLSurfaceView(Context context) {
		super(context);
	}
}
