/*
 * Store card built from an order's frame. refresh redraws the one overlay mark, tagged 1: the
 * owned count for a consumable, a lock for a locked blade, or a chosen icon for the selected
 * blade.
 */
package com.vellavel.game.layer.object;

import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.layer.base.CCGameLayer;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** A store item: its card with the count owned, or a blade's lock or chosen mark. */
public class CCStoreMenuItem extends CCMenuItem {
	private final CCGameLayer layer;
	private final BillingOrder order;

	public CCStoreMenuItem(CCGameLayer layer, String selector, BillingOrder order) {
		super(layer, selector);
		this.layer = layer;
		this.order = order;
		CCSprite card = layer.createSprite("Store_UI_Item_" + order.getProductId() + ".png");
		card.setAnchorPoint(0, 0);
		addChild(card);
		setContentSize(card.getContentSize());
		refresh();
	}

	public BillingOrder getOrder() {
		return order;
	}

	public boolean isBlade() {
		// Ids from 600005 up are blades, so 600001 to 600004 are counted items.
		return order.getProductId() >= 600005;
	}

	public void refresh() {
		// The old mark is removed by its tag first, so repeated refreshes never stack marks.
		removeChildByTag(1, true);
		CCNode mark = !isBlade() ? CCLabelAtlas.label(String.valueOf(order.getCount()), "number/New_Num_x_18x24.png", 18, 24, '0')
				: !order.isUnlocked() ? layer.createSprite("Store_UI_Icon_Lock.png")
				: UserItemManager.getInstance().getSelectedBlade().getProductId() == order.getProductId() ? layer.createSprite("Store_UI_Icon_Chosen.png") : null;
		if (mark != null) {
			mark.setAnchorPoint(0.5F, isBlade() ? 0.5F : 0);
			// Blade marks are centred on the card, while the count sits centred 16 units above its
			// bottom edge.
			mark.setPosition(getContentSize().width / 2, isBlade() ? getContentSize().height / 2 : 16);
			addChild(mark, 1, 1);
		}
	}
}
