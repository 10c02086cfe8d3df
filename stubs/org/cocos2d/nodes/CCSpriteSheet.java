// Stand-in for cocos2d: a node for sprites of one texture.
package org.cocos2d.nodes;

public class CCSpriteSheet extends CCNode {
	public static CCSpriteSheet spriteSheet(String imagePath) {
		return new CCSpriteSheet();
	}
}
