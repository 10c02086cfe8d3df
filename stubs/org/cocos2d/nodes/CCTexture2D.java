// Stand-in for cocos2d: an image's size.
package org.cocos2d.nodes;

public class CCTexture2D {
	final int width, height;

	CCTexture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
