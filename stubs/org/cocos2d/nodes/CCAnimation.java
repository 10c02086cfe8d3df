// Stand-in for cocos2d: sprite frames with a delay between them.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CCAnimation {
	public final float delay;
	public final List<CCSpriteFrame> frames;

	protected CCAnimation(float delay, List<CCSpriteFrame> frames) {
		this.delay = delay;
		this.frames = new ArrayList<>(frames);
	}

	public static CCAnimation animation(String name, float delay, CCSpriteFrame... frames) {
		return new CCAnimation(delay, Arrays.asList(frames));
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(delay, frames);
	}
}
