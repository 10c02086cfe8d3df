// Stand-in for cocos2d: calls a selector with the node.
package org.cocos2d.actions.instant;

import org.cocos2d.config.ccMacros;

public class CCCallFuncN extends CCInstantAction {
	private final Object receiver, data;
	private final String selector;

	protected CCCallFuncN(Object receiver, String selector, Object data) {
		this.receiver = receiver;
		this.selector = selector;
		this.data = data;
	}

	public static CCCallFuncN action(Object receiver, String selector) {
		return new CCCallFuncN(receiver, selector, null);
	}

	@Override
	public void update(float t) {
		// CCCallFuncND passes only data here, whereas cocos2d also passes the node.
		ccMacros.call(receiver, selector, this instanceof CCCallFuncND ? data : target);
	}
}
