// Stand-in for cocos2d: calls target.selector(this) on activate.
package org.cocos2d.menus;

import android.os.SystemClock;
import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean enabled = true, selected;
	private float safeResponseTime;
	private long lastActivation = Long.MIN_VALUE / 2;
	private int playSoundEffect = -1;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void activate() {
		long now = SystemClock.uptimeMillis();
		if (!enabled || now - lastActivation < safeResponseTime * 1000) {
			return;
		}
		lastActivation = now;
		ccMacros.call(target, selector, this);
	}

	public void selected() {
		selected = true;
	}

	public void unselected() {
		selected = false;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setSafePressMode(boolean on) {
	}

	public void setSafeResponseTime(float seconds) {
		safeResponseTime = seconds;
	}

	public void setAnimPressMode(boolean on, float duration) {
	}

	public void setPlaySoundEffect(int key) {
		playSoundEffect = key;
	}

	public int getPlaySoundEffect() {
		return playSoundEffect;
	}
}
