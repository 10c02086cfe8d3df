/*
 * Base of dialogs shown over a game layer: a subclass sets layer, then show adds the dialog on top
 * at z 1000. Closing removes the dialog and then runs the optional close callback.
 */
package com.vellavel.game.dialog;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.SceneHelper;
import com.vellavel.game.util.UiHelper;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.types.ccColor3B;

/** Base of the game's dialogs: over the layer opening it, taking every touch unless paused. */
public abstract class CCGameDialog extends CCGameLayer {
	/**
	 * Must be set before show, which adds this dialog to it.
	 */
	protected CCGameLayer layer;
	private LogicalHandleCallBack onClose;

	public void setOnCloseCallback(LogicalHandleCallBack callback) {
		onClose = callback;
	}

	public void show() {
		layer.addChild(this, 1000);
	}

	public void btnClose_CallBack(Object sender) {
		// The dialog leaves its parent before the callback runs.
		removeSelf();
		if (onClose != null) {
			onClose.handle();
		}
	}

	protected void addPanel(String frame) {
		// A black sheet at 0.6 opacity over the whole window sits under the panel, which goes at
		// (400, 240).
		addChild(UiHelper.createPointSpriteSized(ccColor3B.ccBLACK, 0.6F, SceneHelper.winSize), 0);
		addAt(createSprite(frame), 1, 400, 240);
	}

	@Override
	public void registerWithTouchDispatcher() {
		// A targeted delegate at priority -128 that swallows the touches it claims, so layers
		// below do not get them.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -128, true);
	}
}
