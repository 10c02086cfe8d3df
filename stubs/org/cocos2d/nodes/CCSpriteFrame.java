// Stand-in for cocos2d: a named texture rectangle.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	final CCTexture2D texture;
	final CGRect rect;
	final String name;

	CCSpriteFrame(CCTexture2D texture, CGRect rect, String name) {
		this.texture = texture;
		this.rect = rect;
		this.name = name;
	}
}
