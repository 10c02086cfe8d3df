// Stand-in for cocos2d: a named rectangle in a file.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	final String file, name;
	final CGRect rect;

	CCSpriteFrame(String file, CGRect rect, String name) {
		this.file = file;
		this.rect = rect;
		this.name = name;
	}
}
