package com.vellavel.game.ccobjects;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * The fruit-feast item 600004: shows its effect over the paused level, then takes one from the
 * count owned and throws a feast of fruit, which the blade cuts, for the item's duration.
 */
public class CCItemEffect {
	private static final int TAG_EFFECT = 600004;
	private static CCItemEffect instance;

	public static CCItemEffect getInstance() {
		if (instance == null) {
			instance = new CCItemEffect();
		}
		return instance;
	}

	/** Shows the item's effect in the middle of the layer. */
	public LogicalHandleCallBack createThrowCallback(final CCNewGameLayer layer, BillingOrder item, CCNode node) {
		return new LogicalHandleCallBack() {
			@Override
			public void handle() {
				CCSprite effect = layer.createSprite("Item_UseEffect_Img_Sqsy.png");
				effect.setPosition(400, 240);
				effect.setScale(0.2F);
				layer.addChild(effect, 60, TAG_EFFECT);
				effect.runAction(CCScaleTo.action(0.3F, 1));
			}
		};
	}

	public LogicalHandleCallBack createCleanupCallback(final CCNewGameLayer layer) {
		return new LogicalHandleCallBack() {
			@Override
			public void handle() {
				layer.removeChildByTag(TAG_EFFECT, true);
			}
		};
	}

	/** Uses one item, lets the blade cut while the rest stays paused and throws the feast. */
	public LogicalHandleCallBack createFireCallback(final BillingOrder item, final CCNewGameLayer layer, final CCFruitCreator creator) {
		return new LogicalHandleCallBack() {
			@Override
			public void handle() {
				UserItemManager.getInstance().addCount(item, -1);
				layer.getFruitGroup().resumeSchedulerAndActions();
				int waves = (int) (item.getDuration() / 0.25F);
				creator.getRootNode().runAction(CCRepeat.action(CCSequence.actions(CCDelayTime.action(0.25F),
						CallbackAction.action(new LogicalHandleCallBack() {
							@Override
							public void handle() {
								creator.throwFruit();
							}
						})), waves));
			}
		};
	}
}
