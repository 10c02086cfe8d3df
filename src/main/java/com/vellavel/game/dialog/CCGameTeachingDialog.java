package com.vellavel.game.dialog;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.layers.CCLayer;

/**
 * TODO: CCGameTeachingDialog (smallest form; its issue completes it).
 */
public class CCGameTeachingDialog extends CCLayer {
	public static CCGameTeachingDialog create(CCGameLayer layer, int page) {
		return new CCGameTeachingDialog();
	}

	public void setPageRange(int first, int last) {
	}

	public void setOnShowCallback(LogicalHandleCallBack callback) {
	}

	public void setOnCloseCallback(LogicalHandleCallBack callback) {
	}

	public void show() {
	}
}
