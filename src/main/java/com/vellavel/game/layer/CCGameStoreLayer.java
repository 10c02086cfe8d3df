/*
 * Store screen. Eight item cards sit in a horizontal scroll strip, and only the card at full scale
 * is enabled and takes touch. Tapping it either selects an already unlocked blade or starts a
 * purchase. A successful purchase unlocks a blade or adds one to a consumable's count, then
 * refreshes the card.
 */
package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.layer.object.CCStoreMenuItem;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.util.LogicalHandleCallBack;

import java.util.ArrayList;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/** The store: the centre item is bought or, an unlocked blade, chosen. */
public class CCGameStoreLayer extends CCGameLayer implements ItemScrollListener {
	/**
	 * Every card is held here, in id order, so a new blade selection can refresh each one's mark.
	 */
	private final ArrayList<CCStoreMenuItem> items = new ArrayList<>();

	public static CCGameStoreLayer getInstance() {
		return new CCGameStoreLayer();
	}

	@Override
	public String getTitle() {
		return "游戏商店";
	}

	@Override
	protected void loadResources() {
		loadMenuScreen("Store_UI");
	}

	@Override
	protected void addNodes() {
		// Ids 600001 to 600008 make eight cards placed 200 units apart from x 400. Only the first
		// card starts at scale 1 and enabled.
		for (int id = 600001; id <= 600008; id++) {
			CCStoreMenuItem item = new CCStoreMenuItem(this, "storeItem_CallBack", UserItemManager.getInstance().getItem(id));
			item.setPosition(400 + items.size() * 200, 220);
			item.setScale(items.isEmpty() ? 1 : 0.8F);
			item.setIsEnabled(items.isEmpty());
			items.add(item);
		}
		CCItemScrollView view = CCItemScrollView.create(this, CGSize.make(800, 380), items, CGSize.make(200, 260),
				new CGPoint[] { CGPoint.ccp(200, 220), CGPoint.ccp(400, 220), CGPoint.ccp(600, 220) }, 1);
		view.setIsTouchEnabled(true);
		addChild(view, 10);
	}

	public CallbackAction createSettleAction(CCItemScrollView itemScrollView, CCNode node) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				((CCMenuItem) node).setIsEnabled(node.getScale() == 1);
			}
		});
	}

	public boolean shouldBeginItemTouch(CCNode node, MotionEvent event) {
		// A touch starts only on the enabled card while the layer's touch is on, so a purchase in
		// progress blocks new taps.
		boolean begin = isTouchEnabled() && ((CCMenuItem) node).isEnabled();
		if (begin) {
			((CCMenuItem) node).selected();
		}
		return begin;
	}

	public boolean onItemTouchEnded(CCNode node, MotionEvent event) {
		CCMenuItem item = (CCMenuItem) node;
		// A move unselects the card, so a drag never fires; only a press released without moving
		// activates it.
		if (item.isSelected()) {
			item.unselected();
			item.activate();
		}
		return true;
	}

	public boolean onItemTouchMoved(CCNode node, MotionEvent event) {
		((CCMenuItem) node).unselected();
		return false;
	}

	public void storeItem_CallBack(Object sender) {
		CCStoreMenuItem item = (CCStoreMenuItem) sender;
		BillingOrder order = item.getOrder();
		// An unlocked blade is simply chosen. Every other case, including a locked blade or a
		// consumable, goes to purchase.
		if (item.isBlade() && order.isUnlocked()) {
			UserItemManager.getInstance().setSelectedBlade(order);
			for (CCStoreMenuItem each : items) {
				// Every card is refreshed so the chosen mark leaves the old blade and shows on the
				// new one.
				each.refresh();
			}
			logEvent("选择刀锋" + order.getProductId());
			return;
		}
		// Touch stays off until the purchase callback ends the payment through payEnded or the
		// failure and cancel handlers.
		setIsTouchEnabled(false);
		MobileSdkDelegate.getInstance().purchaseWithCode(MobileSdkDelegate.getPayCode(order), new StorePurchaseCallback(this, item));
	}

	public void backBtn_CallBack(Object sender) {
		switchAway(CCMenuCoverLayer.getInstance(), 0);
	}

	void handlePaySuccess(CCStoreMenuItem item) {
		if (item.isBlade()) {
			// A blade is marked unlocked with state 1. A consumable gains one in its count.
			UserItemManager.getInstance().setUnlockState(item.getOrder(), 1);
		} else {
			UserItemManager.getInstance().addCount(item.getOrder(), 1);
		}
		item.refresh();
		payEnded("购买成功");
	}
}
