// Stand-in for the cocos2d engine: a text label drawn from a character-map image, nothing drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabelAtlas extends CCSprite {
    private final int itemWidth, itemHeight;
    private String string = "";

    protected CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        setTexture(CCTextureCache.sharedTextureCache().addImage(charMapFile));
        setString(text);
    }

    public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight, startChar);
    }

    public void setString(String text) {
        string = text == null ? "" : text;
        setContentSize(CGSize.make(string.length() * itemWidth, itemHeight));
    }

    public String getString() {
        return string;
    }
}
