// Stand-in for cocos2d: a label from a char map.
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCLabel {
	protected CCLabelAtlas(String text, int itemWidth, int itemHeight) {
		super(text, itemWidth, itemHeight);
	}

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, itemWidth, itemHeight);
	}
}
