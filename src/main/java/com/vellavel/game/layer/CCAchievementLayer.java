package com.vellavel.game.layer;

import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.model.CheckPointData;
import com.vellavel.game.layer.base.CCGameLayer;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

/**
 * The achievements: per world, the stars won and the levels cleared as the records hold them, with
 * a back button to the cover.
 */
public class CCAchievementLayer extends CCGameLayer {
	private static CCAchievementLayer instance;

	public static CCAchievementLayer getInstance() {
		if (instance == null) {
			instance = new CCAchievementLayer();
		}
		return instance;
	}

	private CCMenuItemSprite backButton;

	private CCAchievementLayer() {
	}

	@Override
	public String getTitle() {
		return "游戏成就";
	}

	@Override
	protected void loadResources() {
		loadSharedSpriteFrames("background/Bg_Shared_XX.plist");
		loadSpriteFrames("UI/Achievement_UI.plist");
	}

	@Override
	protected void initNodes() {
		backButton = createBackButton("Achievement_UI_Btn_Back.png");
	}

	/** One row per world: its name, the stars won of 3 per level and the levels won with a star. */
	@Override
	protected void addNodes() {
		CCSprite bgSprite = createSprite("Bg_Shared_XX_Frame.png");
		bgSprite.setAnchorPoint(0, 0);
		addChildren(0, bgSprite);
		addChildren(20, backButton);
		for (int world = 1; world <= CheckpointRecordManager.WORLDS; world++) {
			int stars = 0;
			int cleared = 0;
			for (CheckPointData data : CheckpointRecordManager.getInstance().getCheckPoints(world)) {
				stars += data.getStarCount();
				cleared += data.getStarCount() > 0 ? 1 : 0;
			}
			float y = 440.0F - world * 100.0F;
			CCSprite name = createSprite("Achievement_UI_Icon_World_" + world + ".png");
			name.setPosition(200.0F, y);
			CCSprite star = createSprite("Achievement_UI_Icon_Star.png");
			star.setPosition(380.0F, y);
			CCLabel starLabel = CCLabel.makeLabel(stars + "/" + CheckpointRecordManager.LEVELS * 3, "Arial", 28.0F);
			starLabel.setPosition(460.0F, y);
			CCLabel clearedLabel = CCLabel.makeLabel("通关 " + cleared + "/" + CheckpointRecordManager.LEVELS, "Arial", 28.0F);
			clearedLabel.setPosition(640.0F, y);
			addChildren(10, name, star, starLabel, clearedLabel);
		}
	}

	@Override
	protected void releaseInstance() {
		instance = null;
	}

	public void backBtn_CallBack(Object sender) {
		switchBack(CCMenuCoverLayer.getInstance(), 0);
	}

	@Override
	protected CCMenuItem[] getMenuItems() {
		return new CCMenuItem[] { backButton };
	}
}
