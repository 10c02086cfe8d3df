// Stand-in for the cocos2d engine: a node showing a texture or sprite frame, nothing drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private CCSpriteFrame frame;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
    private int opacity = 255;

    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCSprite sprite(String imagePath) {
        return sprite(CCTextureCache.sharedTextureCache().addImage(imagePath));
    }

    // The whole texture becomes the displayed frame, named after the image path.
    public static CCSprite sprite(CCTexture2D texture) {
        CCSpriteFrame f = CCSpriteFrame.frame(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()), CGPoint.zero());
        f.name = texture.getPath();
        return sprite(f);
    }

    // A null frame (missing from the cache) gives an empty sprite.
    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.setDisplayFrame(frame);
        return s;
    }

    public void setDisplayFrame(CCSpriteFrame f) {
        frame = f;
        if (f != null) {
            texture = f.getTexture();
            setContentSize(f.getRect().size);
        }
    }

    public CCSpriteFrame displayedFrame() {
        return frame;
    }

    public String getFrameName() {
        if (frame != null && frame.name != null) {
            return frame.name;
        }
        return texture == null ? null : texture.getPath();
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
    }

    public void setColor(ccColor3B c) {
        color = ccColor3B.ccc3(c.r, c.g, c.b);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

}
