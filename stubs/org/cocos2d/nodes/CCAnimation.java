// Stand-in for the cocos2d engine: a list of sprite frames with a delay between them (the name is not kept).
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CCAnimation {
	private final float delay;
	private final List<CCSpriteFrame> frames;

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

	public List<CCSpriteFrame> frames() {
		return frames;
	}

	public float delay() {
		return delay;
	}
}
