// Stand-in for the cocos2d engine: an image's path and pixel size, no pixels.
package org.cocos2d.nodes;

public class CCTexture2D {
    private final String path;
    private final int width, height;

    public CCTexture2D(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }
}
