// Stand-in for cocos2d: a zero-length action.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCInstantAction extends CCFiniteTimeAction {
}
