package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.SoundManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * The story: pages shown one after another, a tap turning each. After the last page the game
 * goes on to the menu cover; when the story was opened over the cover, it closes and gives the
 * cover back its touch and sound.
 */
public class CCGameStoryLayer extends CCGameLayer {
	private static final int PAGES = 3;
	private static CCGameStoryLayer instance;
	private CCSprite page;
	private int pageIndex;

	private CCGameStoryLayer() {
	}

	public static CCGameStoryLayer getInstance() {
		if (instance == null) {
			instance = new CCGameStoryLayer();
		}
		return instance;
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
	protected void initNodes() {
		pageIndex = 1;
		page = createSprite("Story_UI_Page_1.png");
		page.setAnchorPoint(0, 0);
		page.setPosition(0, 0);
	}

	@Override
	protected void addNodes() {
		addChild(page, 0);
	}

	@Override
	protected void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (pageIndex < PAGES) {
			pageIndex++;
			page.setDisplayFrame(getSpriteFrame("Story_UI_Page_" + pageIndex + ".png"));
		} else {
			setIsTouchEnabled(false);
			finish();
		}
		return true;
	}

	private void finish() {
		CCNode scene = getParent();
		if (scene.getChildren().size() > 1) {
			removeSelf();
			GameActivity.resumeSuppressed = false;
			SoundManager.resumeSound2();
			((CCGameLayer) scene.getChildren().get(scene.getChildren().size() - 1)).setIsTouchEnabled(true);
		} else {
			CCMenuCoverLayer cover = CCMenuCoverLayer.getInstance();
			cover.setPreviousTitle(getTitle());
			switchToLayer(cover);
		}
	}
}
