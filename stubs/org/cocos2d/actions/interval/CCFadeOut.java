// Stand-in for cocos2d: a fade-out; only its time passes.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCIntervalAction {
	protected CCFadeOut(float duration) {
		super(duration);
	}

	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}
}
