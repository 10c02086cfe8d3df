package com.vellavel.game.dialog;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.layers.CCLayer;

/**
 * TODO: CCGameHelpDialog (smallest form; its issue completes it).
 */
public class CCGameHelpDialog extends CCLayer {
	public static CCGameHelpDialog create(CCGameLayer layer) {
		return new CCGameHelpDialog();
	}

	public void setOnCloseCallback(LogicalHandleCallBack callback) {
	}

	public void show() {
	}
}
