// Stand-in for the cocos2d engine: a named rectangle of a texture.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    private final CCTexture2D texture;
    private final CGRect rect;
    private final CGPoint offset;
    String name; // set by CCSpriteFrameCache or CCSprite

    protected CCSpriteFrame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        this.texture = texture;
        this.rect = CGRect.make(rect.origin, rect.size);
        this.offset = CGPoint.make(offset.x, offset.y);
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

    public CGPoint getOffset() {
        return CGPoint.make(offset.x, offset.y);
    }

    public String getName() {
        return name;
    }
}
