package com.vellavel.game.layer.object;

import org.cocos2d.menus.CCMenuItem;

/**
 * TODO: store item (smallest form; its issue completes it).
 */
public class CCStoreMenuItem extends CCMenuItem {
	protected CCStoreMenuItem(Object target, String selector) {
		super(target, selector);
	}
}
