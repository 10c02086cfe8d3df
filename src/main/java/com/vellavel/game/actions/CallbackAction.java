package com.vellavel.game.actions;

import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.actions.instant.CCInstantAction;

/** Instant action that runs a callback. */
public class CallbackAction extends CCInstantAction {
	private final LogicalHandleCallBack callback;

	private CallbackAction(LogicalHandleCallBack callback) {
		this.callback = callback;
	}

	public static CallbackAction action(LogicalHandleCallBack callback) {
		return new CallbackAction(callback);
	}

	@Override
	public void update(float t) {
		callback.handle();
	}
}
