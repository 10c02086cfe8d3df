// Stand-in for cocos2d: calls a selector with data.
package org.cocos2d.actions.instant;

public class CCCallFuncND extends CCCallFuncN {
	protected CCCallFuncND(Object receiver, String selector, Object data) {
		super(receiver, selector, data);
	}

	public static CCCallFuncND action(Object receiver, String selector, Object data) {
		return new CCCallFuncND(receiver, selector, data);
	}
}
