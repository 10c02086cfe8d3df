// Stand-in for the cocos2d engine: a node grouping sprites of one texture.
package org.cocos2d.nodes;

public class CCSpriteSheet extends CCNode {
    private final CCTexture2D texture;

    protected CCSpriteSheet(CCTexture2D texture) {
        this.texture = texture;
    }

    public static CCSpriteSheet spriteSheet(String imagePath) {
        return new CCSpriteSheet(CCTextureCache.sharedTextureCache().addImage(imagePath));
    }

    public static CCSpriteSheet spriteSheet(CCTexture2D texture) {
        return new CCSpriteSheet(texture);
    }

    public CCTexture2D getTexture() {
        return texture;
    }
}
