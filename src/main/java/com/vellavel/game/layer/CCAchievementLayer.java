/*
 * Achievements screen. For each world it totals the stars of every checkpoint and counts the
 * checkpoints with at least one star. It shows each world's icon, its stars out of LEVELS * 3, and
 * its cleared count out of LEVELS, one row per world. The back button returns to the cover.
 */
package com.vellavel.game.layer;

import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.model.CheckPointData;
import com.vellavel.game.layer.base.CCGameLayer;

import org.cocos2d.nodes.CCLabel;

/** The achievements: stars won and levels cleared per world. */
public class CCAchievementLayer extends CCGameLayer {
	public static CCAchievementLayer getInstance() {
		return new CCAchievementLayer();
	}

	@Override
	public String getTitle() {
		return "游戏成就";
	}

	@Override
	protected void loadResources() {
		loadMenuScreen("Achievement_UI");
	}

	@Override
	protected void addNodes() {
		for (int world = 1; world <= CheckpointRecordManager.WORLDS; world++) {
			int stars = 0, cleared = 0;
			for (CheckPointData data : CheckpointRecordManager.getInstance().getCheckPoints(world)) {
				stars += data.getStarCount();
				// A checkpoint counts as cleared once it has any star, so three stars and one star
				// each add one.
				cleared += data.getStarCount() > 0 ? 1 : 0;
			}
			// The rows step down 100 units per world: world 1 sits at y 340 and world 2 at y 240.
			float y = 440 - world * 100;
			addAt(createSprite("Achievement_UI_Icon_World_" + world + ".png"), 10, 200, y);
			addAt(createSprite("Achievement_UI_Icon_Star.png"), 10, 380, y);
			addAt(CCLabel.makeLabel(stars + "/" + CheckpointRecordManager.LEVELS * 3, "Arial", 28), 10, 460, y);
			addAt(CCLabel.makeLabel("通关 " + cleared + "/" + CheckpointRecordManager.LEVELS, "Arial", 28), 10, 640, y);
		}
	}

	public void backBtn_CallBack(Object sender) {
		switchAway(CCMenuCoverLayer.getInstance(), 0);
	}
}
