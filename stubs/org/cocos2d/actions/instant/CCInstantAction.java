// Stand-in for the cocos2d engine: a zero-length action that does its work, update(1), on its first step.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCInstantAction extends CCFiniteTimeAction {
}
