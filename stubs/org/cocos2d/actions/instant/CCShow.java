// Stand-in for cocos2d: shows its node.
package org.cocos2d.actions.instant;

public class CCShow extends CCInstantAction {
	public static CCShow action() {
		return new CCShow();
	}

	@Override
	public void update(float t) {
		target.setVisible(true);
	}
}
