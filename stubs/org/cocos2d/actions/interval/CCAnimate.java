// Stand-in for cocos2d: plays an animation.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
	private final CCSpriteFrame[] frames;
	private final boolean restoreOriginalFrame;
	private CCSpriteFrame original;

	protected CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
		super(animation.frames.length * animation.delay);
		frames = animation.frames;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(animation, restoreOriginalFrame);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		original = ((CCSprite) node).displayedFrame();
	}

	@Override
	public void update(float t) {
		((CCSprite) target).setDisplayFrame(frames[Math.min(frames.length - 1, (int) (t * frames.length))]);
	}

	@Override
	public void stop() {
		if (restoreOriginalFrame && target != null) {
			((CCSprite) target).setDisplayFrame(original);
		}
		super.stop();
	}
}
