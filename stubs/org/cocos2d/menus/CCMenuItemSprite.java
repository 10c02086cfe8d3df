// Stand-in for cocos2d: a menu item showing a node.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCNode normalImage;

	protected CCMenuItemSprite(CCNode normal, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		normal.setAnchorPoint(0, 0);
		addChild(normal);
		setContentSize(normal.getContentSize());
	}

	public static CCMenuItemSprite item(CCNode normal, Object target, String selector) {
		return new CCMenuItemSprite(normal, target, selector);
	}

	public CCNode getNormalImage() {
		return normalImage;
	}
}
