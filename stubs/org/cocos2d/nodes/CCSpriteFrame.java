// Stand-in for the cocos2d engine: a named rectangle of a texture.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    private final CCTexture2D texture;
    private final CGRect rect;
    String name; // set by CCSpriteFrameCache or CCSprite

    // The offset is not kept (nothing is drawn).
    protected CCSpriteFrame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        this.texture = texture;
        this.rect = CGRect.make(rect.origin, rect.size);
    }

    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        return new CCSpriteFrame(texture, rect, offset);
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public CGRect getRect() {
        return CGRect.make(rect.origin, rect.size);
    }

}
