// Stand-in for cocos2d: a text label.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	private final float charWidth, height;
	private String string;

	CCLabel(String text, float charWidth, float height) {
		this.charWidth = charWidth;
		this.height = height;
		setString(text);
	}

	/**
	 * The font is ignored and no text is drawn; the width is only guessed from the character
	 * count.
	 */
	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, 0.6f * fontSize, fontSize);
	}

	public void setString(String text) {
		string = text;
		setContentSize(CGSize.make(charWidth * string.length(), height));
	}

	public String getString() {
		return string;
	}
}
