/*
 * Builds the three callbacks of item 600004: one grows a use effect over the game layer, one
 * removes it, and one spends an item and starts the feast. They are linked only by the tag 600004,
 * which cleanup removes.
 */
package com.vellavel.game.ccobjects;

import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** The fruit-feast item 600004: its effect, then a feast of fruit for its duration. */
public class CCItemEffect {
	private static final CCItemEffect instance = new CCItemEffect();

	public static CCItemEffect getInstance() {
		return instance;
	}

	public LogicalHandleCallBack createThrowCallback(final CCNewGameLayer layer, BillingOrder item, CCNode node) {
		return new LogicalHandleCallBack() {
			@Override
			public void handle() {
				CCSprite effect = layer.createSprite("Item_UseEffect_Img_Sqsy.png");
				effect.setPosition(400, 240);
				effect.setScale(0.2F);
				// Tag 600004 is what the cleanup callback removes.
				layer.addChild(effect, 60, 600004);
				effect.runAction(CCScaleTo.action(0.3F, 1));
			}
		};
	}

	public LogicalHandleCallBack createCleanupCallback(final CCNewGameLayer layer) {
		return new LogicalHandleCallBack() {
			@Override
			public void handle() {
				layer.removeChildByTag(600004, true);
			}
		};
	}

	public LogicalHandleCallBack createFireCallback(final BillingOrder item, final CCNewGameLayer layer, final CCFruitCreator creator) {
		return new LogicalHandleCallBack() {
			@Override
			public void handle() {
				// Spends one item, saved with its count kept at zero or above, then resumes the
				// blade layer and throws a fruit every 0.25 s for the item's duration; the seeded
				// 600004 row has duration 5, giving 20 fruit.
				UserItemManager.getInstance().addCount(item, -1);
				layer.getBladeLayer().resumeSchedulerAndActions();
				creator.throwFeast(item.getDuration());
			}
		};
	}
}
