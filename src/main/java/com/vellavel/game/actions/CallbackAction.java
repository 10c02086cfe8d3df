/*
 * An instant action that calls its callback's handle when the engine updates it, so a callback can
 * run at a set point inside an action sequence.
 */
package com.vellavel.game.actions;

import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.actions.instant.CCInstantAction;

/** Instant action that runs a callback. */
public class CallbackAction extends CCInstantAction {
	private LogicalHandleCallBack callback;

	public static CallbackAction action(LogicalHandleCallBack callback) {
		CallbackAction action = new CallbackAction();
		action.callback = callback;
		return action;
	}

	@Override
	public void update(float t) {
		callback.handle();
	}
}
