// Stand-in for cocos2d: fades a sprite out.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction {
	protected CCFadeOut(float duration) {
		super(duration);
	}

	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}

	@Override
	public void update(float t) {
		if (target instanceof CCSprite) {
			((CCSprite) target).setOpacity(Math.round(255 * (1 - t)));
		}
	}
}
