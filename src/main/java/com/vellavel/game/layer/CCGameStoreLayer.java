package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.layer.object.CCStoreMenuItem;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.UiHelper;

import java.util.ArrayList;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * The store: the items 600001 to 600008 on a strip that a swipe scrolls by one item. The centre
 * item is bought with a tap or, for an unlocked blade, chosen for the next level.
 */
public class CCGameStoreLayer extends CCGameLayer implements ItemScrollListener {
	private static final int[] ITEM_IDS = { 600001, 600002, 600003, 600004, 600005, 600006, 600007, 600008 };
	private static final float ITEM_WIDTH = 200.0F;
	private static CCGameStoreLayer instance;

	public static CCGameStoreLayer getInstance() {
		if (instance == null) {
			instance = new CCGameStoreLayer();
		}
		return instance;
	}

	private CCSprite bgSprite;
	private CCMenuItemSprite backButton;
	private CCItemScrollView scrollView;
	private ArrayList<CCStoreMenuItem> items = new ArrayList<CCStoreMenuItem>();

	private CCGameStoreLayer() {
	}

	@Override
	public String getTitle() {
		return "游戏商店";
	}

	@Override
	protected void loadResources() {
		loadSharedSpriteFrames("background/Bg_Shared_XX.plist");
		loadSpriteFrames("UI/Store_UI.plist");
	}

	@Override
	protected void initNodes() {
		bgSprite = createSprite("Bg_Shared_XX_Frame.png");
		bgSprite.setAnchorPoint(0, 0);
		backButton = createBackButton("Store_UI_Btn_Back.png");
		// The first item starts in the centre slot at full size, the others to its right at 0.8;
		// only the centre item is enabled.
		for (BillingOrder order : UserItemManager.getInstance().getItems(ITEM_IDS)) {
			CCStoreMenuItem item = CCStoreMenuItem.create(this, "storeItem_CallBack", order);
			item.setPosition(400.0F + items.size() * ITEM_WIDTH, 220.0F);
			item.setScale(items.isEmpty() ? 1.0F : 0.8F);
			item.setIsEnabled(items.isEmpty());
			item.setPlaySoundEffect(262145);
			items.add(item);
		}
		CGPoint[] slots = { CGPoint.ccp(200.0F, 220.0F), CGPoint.ccp(400.0F, 220.0F), CGPoint.ccp(600.0F, 220.0F) };
		scrollView = CCItemScrollView.create(this, CGSize.make(800.0F, 380.0F), items, CGSize.make(ITEM_WIDTH, 260.0F), slots, 1);
	}

	@Override
	protected void addNodes() {
		addChildren(0, bgSprite);
		addChildren(10, scrollView);
		addChildren(20, backButton);
	}

	@Override
	protected void onEnterScene() {
		super.onEnterScene();
		scrollView.setIsTouchEnabled(true);
	}

	@Override
	protected void releaseInstance() {
		instance = null;
	}

	/** An item ending in the centre slot is enabled, the one leaving it disabled. */
	public CallbackAction createSettleAction(CCItemScrollView itemScrollView, final CCNode node) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				((CCStoreMenuItem) node).setIsEnabled(node.getScale() == 1.0F);
			}
		});
	}

	public boolean shouldBeginItemTouch(CCNode node, MotionEvent event) {
		CCStoreMenuItem item = (CCStoreMenuItem) node;
		if (!isTouchEnabled() || !item.isEnabled()) {
			return false;
		}
		item.selected();
		return true;
	}

	public boolean onItemTouchEnded(CCNode node, MotionEvent event) {
		CCStoreMenuItem item = (CCStoreMenuItem) node;
		if (item.isSelected()) {
			item.unselected();
			item.activate();
		}
		return true;
	}

	public boolean onItemTouchMoved(CCNode node, MotionEvent event) {
		((CCStoreMenuItem) node).unselected();
		return false;
	}

	/** An unlocked blade is chosen; anything else is bought. */
	public void storeItem_CallBack(Object sender) {
		try {
			CCStoreMenuItem item = (CCStoreMenuItem) sender;
			BillingOrder order = item.getOrder();
			if (item.isBlade() && order.isUnlocked()) {
				UserItemManager.getInstance().setSelectedBlade(order);
				for (CCStoreMenuItem each : items) {
					each.refresh();
				}
				logEvent("选择刀锋" + order.getProductId());
				return;
			}
			setIsTouchEnabled(false);
			item.setIsEnabled(false);
			MobileSdkDelegate.getInstance().purchaseWithCode(MobileSdkDelegate.getPayCode(order), new StorePurchaseCallback(this, item));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public void backBtn_CallBack(Object sender) {
		switchBack(CCMenuCoverLayer.getInstance(), 0);
	}

	static void access$000(CCGameStoreLayer layer, CCStoreMenuItem item) {
		layer.onBuySuccess(item);
	}

	static void access$100(CCGameStoreLayer layer, CCStoreMenuItem item) {
		layer.onBuyEnded(item, "购买失败");
		UiHelper.showMessage("购买失败");
	}

	static void access$200(CCGameStoreLayer layer, CCStoreMenuItem item) {
		layer.onBuyEnded(item, "购买取消");
	}

	/** The paid answer: a blade is unlocked, any other item gains one. */
	private void onBuySuccess(CCStoreMenuItem item) {
		if (item.isBlade()) {
			UserItemManager.getInstance().setUnlockState(item.getOrder(), 1);
		} else {
			UserItemManager.getInstance().addCount(item.getOrder(), 1);
		}
		item.refresh();
		onBuyEnded(item, "购买成功");
	}

	private void onBuyEnded(CCStoreMenuItem item, String result) {
		setIsTouchEnabled(true);
		item.setIsEnabled(true);
		logEvent("RMBBUY_", result);
	}

	@Override
	protected CCMenuItem[] getMenuItems() {
		return new CCMenuItem[] { backButton };
	}
}
