// Stand-in for the cocos2d engine: a system-font text label, sized 0.6*fontSize per char by fontSize.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
    private final float fontSize;
    private String string = "";

    protected CCLabel(String text, String fontName, float fontSize) {
        this.fontSize = fontSize;
        setString(text);
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, fontName, fontSize);
    }

    public void setString(String text) {
        string = text == null ? "" : text;
        setContentSize(CGSize.make(0.6f * fontSize * string.length(), fontSize));
    }

    public String getString() {
        return string;
    }
}
