/*
 * Story screen of three full-screen pages, turned by taps on the layer. After the third page it
 * either removes itself from a parent that holds other layers, restoring sound and the cover's
 * touch, or switches the scene to a new cover layer.
 */
package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.SoundManager;

import org.cocos2d.nodes.CCSprite;

/** The story: pages turned by taps, then the cover. */
public class CCGameStoryLayer extends CCGameLayer {
	private CCSprite page;
	/**
	 * One-based, matching the frame names: pages 1, 2 and 3.
	 */
	private int pageIndex = 1;

	public static CCGameStoryLayer getInstance() {
		return new CCGameStoryLayer();
	}

	@Override
	public String getTitle() {
		return "游戏故事";
	}

	@Override
	protected void loadResources() {
		loadSpriteFrames("UI/Story_UI.plist");
	}

	@Override
	protected void addNodes() {
		page = addBackground("Story_UI_Page_1.png");
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (pageIndex < 3) {
			// The index is raised before use: from 1, a tap shows page 2.
			page.setDisplayFrame(getSpriteFrame("Story_UI_Page_" + ++pageIndex + ".png"));
		} else if (getParent().getChildren().size() > 1) {
			removeSelf();
			GameActivity.resumeSuppressed = false;
			SoundManager.resumeSound();
			CCMenuCoverLayer.getInstance().setIsTouchEnabled(true);
		} else {
			switchAway(CCMenuCoverLayer.getInstance(), 0);
		}
		return true;
	}
}
