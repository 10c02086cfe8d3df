// Stand-in for the cocos2d engine: an image's path and pixel size, no pixels.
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
