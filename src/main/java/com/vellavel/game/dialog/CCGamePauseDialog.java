package com.vellavel.game.dialog;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.layers.CCLayer;

/**
 * TODO: CCGamePauseDialog (smallest form; its issue completes it).
 */
public class CCGamePauseDialog extends CCLayer {
	public static CCGamePauseDialog create(CCGameLayer layer) {
		return new CCGamePauseDialog();
	}

	public void setOnCloseCallback(LogicalHandleCallBack callback) {
	}

	public void show() {
	}
}
