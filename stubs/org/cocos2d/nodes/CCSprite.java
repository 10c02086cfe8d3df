// Stand-in for cocos2d: a node showing a frame.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCSprite sprite(String imagePath) {
		CCTexture2D t = CCTextureCache.sharedTextureCache().addImage(imagePath);
		return sprite(new CCSpriteFrame(imagePath, CGRect.make(0, 0, t.width, t.height), imagePath));
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite s = new CCSprite();
		s.setDisplayFrame(frame);
		return s;
	}

	public void setDisplayFrame(CCSpriteFrame f) {
		frame = f;
		if (f != null) {
			setContentSize(CGSize.make(f.rect.w, f.rect.h));
		}
	}

	public CCSpriteFrame displayedFrame() {
		return frame;
	}

	public String getFrameName() {
		return frame == null ? null : frame.name;
	}

	/**
	 * The texture, colour and opacity setters do nothing here, unlike cocos2d.
	 */
	public void setTexture(CCTexture2D texture) {
	}

	public void setColor(ccColor3B c) {
	}

	public void setOpacity(int opacity) {
	}
}
