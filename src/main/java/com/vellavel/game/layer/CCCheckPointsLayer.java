/*
 * Checkpoint selection for GlobalState.selectedWorld, laid out as a grid of menu items. A tap on
 * an unlocked checkpoint stores its world and level in GlobalState and moves to the game layer. A
 * tap on a locked one keeps it in pendingCheckPoint and starts a purchase. handlePaySuccess
 * unlocks that checkpoint and rebuilds the grid.
 */
package com.vellavel.game.layer;

import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.model.CheckPointData;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.layer.object.CheckPointMenuItem;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.util.GlobalState;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/** Checkpoint selection of the chosen world; a locked one is bought. */
public class CCCheckPointsLayer extends CCGameLayer {
	/**
	 * The locked checkpoint last tapped. handlePaySuccess reads it, so it must be set before a
	 * purchase succeeds.
	 */
	private CheckPointData pendingCheckPoint;

	public static CCCheckPointsLayer getInstance() {
		return new CCCheckPointsLayer();
	}

	@Override
	public String getTitle() {
		return "关卡选择";
	}

	@Override
	protected void loadResources() {
		loadMenuScreen("CheckPoints_UI");
	}

	@Override
	protected void addNodes() {
		// menus[0] is the back button
		while (menus.size() > 1) {
			menus.remove(1).removeSelf();
		}
		LayoutInfo layout = new LayoutInfo(this);
		layout.startPoint = CGPoint.ccp(160, 300);
		layout.endPoint = CGPoint.ccp(640, 140);
		layout.pivotPoint = CGPoint.ccp(0.5F, 0.5F);
		layout.size = CGSize.make(4, 2);
		int columns = (int) layout.size.width;
		// With 4 columns from x 160 to 640, dx is 160. With 2 rows from y 300 to 140, dy is -160,
		// so the rows run downward.
		float dx = (layout.endPoint.x - layout.startPoint.x) / (columns - 1);
		float dy = (layout.endPoint.y - layout.startPoint.y) / (layout.size.height - 1);
		for (CheckPointData data : CheckpointRecordManager.getInstance().getCheckPoints(GlobalState.selectedWorld)) {
			// The index comes from the items added so far, minus the back button. Item 5 lands in
			// column 1, row 1, at (320, 140).
			int i = menus.size() - 1;
			CheckPointMenuItem item = CheckPointMenuItem.create(this, "checkPoint_CallBack", data);
			item.setBaseScale(1.1F);
			item.setAnchorPoint(layout.pivotPoint);
			item.setSafePressMode(true);
			item.setSafeResponseTime(0.75F);
			item.setPlaySoundEffect(327681);
			menus.add(addAt(item, 100, layout.startPoint.x + i % columns * dx, layout.startPoint.y + i / columns * dy));
		}
	}

	public void checkPoint_CallBack(Object sender) {
		CheckPointData data = ((CheckPointMenuItem) sender).getData();
		// Touch goes off for either path. The payment path leaves it off until payEnded turns it
		// back on.
		setIsTouchEnabled(false);
		// A lock state of 0 marks the checkpoint as locked and sends it to purchase instead of
		// play.
		if (data.getLockState() == 0) {
			pendingCheckPoint = data;
			MobileSdkDelegate.getInstance().purchase(new CheckPointsCallback(this));
			return;
		}
		GlobalState.chapter = data.getWorld();
		GlobalState.stage = data.getLevelNumber();
		CCNewGameLayer gameLayer = CCNewGameLayer.getInstance();
		// The last argument is true only when the checkpoint has no stars yet.
		gameLayer.setLevelData(GlobalState.chapter, GlobalState.stage, data.getStarCount() == 0);
		switchAway(gameLayer, 0);
	}

	public void backBtn_CallBack(Object sender) {
		switchAway(CCWorldLayer.getInstance(), 1);
	}

	void handlePaySuccess() {
		// Unlocks the pending checkpoint, then rebuilds the grid so its item shows the new state,
		// and re-enables touch through payEnded.
		CheckpointRecordManager.getInstance().unlock(pendingCheckPoint.getWorld(), pendingCheckPoint.getLevelNumber());
		addNodes();
		payEnded("购买成功");
	}
}
