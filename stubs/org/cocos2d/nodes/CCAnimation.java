// Stand-in for cocos2d: frames and their delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CCAnimation {
	public float delay;
	public List<CCSpriteFrame> frames;

	public static CCAnimation animation(String name, float delay, CCSpriteFrame... frames) {
		return animation(name, delay, new ArrayList<>(Arrays.asList(frames)));
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		CCAnimation a = new CCAnimation();
		a.delay = delay;
		a.frames = new ArrayList<>(frames);
		return a;
	}
}
