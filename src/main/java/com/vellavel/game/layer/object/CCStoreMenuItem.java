package com.vellavel.game.layer.object;

import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * A store item: the card of an item of user_item with the count owned, or of a blade with its lock
 * or, for the chosen blade, its mark.
 */
public class CCStoreMenuItem extends CCMenuItem {
	private final BillingOrder order;
	private CCLabelAtlas countLabel;
	private CCSprite mark;

	private CCStoreMenuItem(Object target, String selector, BillingOrder order) {
		super(target, selector);
		this.order = order;
		CCSprite card = sprite("Store_UI_Item_" + order.getProductId() + ".png");
		card.setAnchorPoint(0, 0);
		addChild(card);
		setContentSize(card.getContentSize());
		refresh();
	}

	public static CCStoreMenuItem create(Object target, String selector, BillingOrder order) {
		return new CCStoreMenuItem(target, selector, order);
	}

	private static CCSprite sprite(String frame) {
		return CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frame));
	}

	public BillingOrder getOrder() {
		return order;
	}

	/** Items 600005 to 600008 are blades. */
	public boolean isBlade() {
		return order.getProductId() >= 600005;
	}

	/** Shows the count, or the blade's lock or chosen mark, as the order and the records now say. */
	public void refresh() {
		if (!isBlade()) {
			if (countLabel == null) {
				countLabel = CCLabelAtlas.label("", "number/New_Num_x_18x24.png", 18, 24, '0');
				countLabel.setAnchorPoint(0.5F, 0);
				countLabel.setPosition(getContentSize().width * 0.5F, 16);
				addChild(countLabel, 1);
			}
			countLabel.setString(String.valueOf(order.getCount()));
			return;
		}
		if (mark != null) {
			mark.removeSelf();
		}
		boolean chosen = UserItemManager.getInstance().getSelectedBlade().getProductId() == order.getProductId();
		mark = !order.isUnlocked() ? sprite("Store_UI_Icon_Lock.png")
				: chosen ? sprite("Store_UI_Icon_Chosen.png") : null;
		if (mark != null) {
			mark.setPosition(getContentSize().width * 0.5F, getContentSize().height * 0.5F);
			addChild(mark, 1);
		}
	}
}
