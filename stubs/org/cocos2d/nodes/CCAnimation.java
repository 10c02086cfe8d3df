// Stand-in for cocos2d: frames and their delay.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
	public float delay;
	public CCSpriteFrame[] frames;

	/**
	 * The name is not kept here, unlike cocos2d.
	 */
	public static CCAnimation animation(String name, float delay, CCSpriteFrame... frames) {
		CCAnimation a = new CCAnimation();
		a.delay = delay;
		a.frames = frames;
		return a;
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return animation(name, delay, frames.toArray(new CCSpriteFrame[0]));
	}
}
