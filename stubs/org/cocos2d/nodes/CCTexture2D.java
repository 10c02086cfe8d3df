// Stand-in for cocos2d: an image's path and size.
package org.cocos2d.nodes;

public class CCTexture2D {
	final String path;
	final int width, height;

	CCTexture2D(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}
}
