package com.vellavel.game.ccobjects;

import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.nodes.CCNode;

/**
 * TODO: fruit-feast item effect (smallest form; its issue completes it).
 */
public class CCItemEffect {
	private static CCItemEffect instance;

	public static CCItemEffect getInstance() {
		if (instance == null) {
			instance = new CCItemEffect();
		}
		return instance;
	}

	private LogicalHandleCallBack nothing() {
		return new LogicalHandleCallBack() {
			@Override
			public void handle() {
			}
		};
	}

	public LogicalHandleCallBack createThrowCallback(CCNewGameLayer layer, BillingOrder item, CCNode node) {
		return nothing();
	}

	public LogicalHandleCallBack createCleanupCallback(CCNewGameLayer layer) {
		return nothing();
	}

	public LogicalHandleCallBack createFireCallback(BillingOrder item, CCNewGameLayer layer, CCFruitCreator creator) {
		return nothing();
	}
}
