package com.vellavel.game.layer.object;

import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

/** A store item: its card with the count owned, or a blade's lock or chosen mark. */
public class CCStoreMenuItem extends CCMenuItem {
	private final BillingOrder order;
	private CCNode mark;

	public CCStoreMenuItem(Object target, String selector, BillingOrder order) {
		super(target, selector);
		this.order = order;
		CCSprite card = sprite("Store_UI_Item_" + order.getProductId() + ".png");
		card.setAnchorPoint(0, 0);
		addChild(card);
		setContentSize(card.getContentSize());
		refresh();
	}

	private static CCSprite sprite(String frame) {
		return CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frame));
	}

	public BillingOrder getOrder() {
		return order;
	}

	public boolean isBlade() {
		return order.getProductId() >= 600005;
	}

	public void refresh() {
		if (mark != null) {
			mark.removeSelf();
		}
		mark = !isBlade() ? CCLabelAtlas.label(String.valueOf(order.getCount()), "number/New_Num_x_18x24.png", 18, 24, '0')
				: !order.isUnlocked() ? sprite("Store_UI_Icon_Lock.png")
				: UserItemManager.getInstance().getSelectedBlade().getProductId() == order.getProductId() ? sprite("Store_UI_Icon_Chosen.png") : null;
		if (mark != null) {
			mark.setAnchorPoint(0.5F, isBlade() ? 0.5F : 0);
			mark.setPosition(getContentSize().width / 2, isBlade() ? getContentSize().height / 2 : 16);
			addChild(mark, 1);
		}
	}
}
