// Stand-in for cocos2d: a label from a char map.
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCLabel {
	protected CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight) {
		super(text, itemWidth, itemHeight);
		setTexture(CCTextureCache.sharedTextureCache().addImage(charMapFile));
	}

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight);
	}
}
