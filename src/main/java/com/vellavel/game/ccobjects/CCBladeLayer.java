package com.vellavel.game.ccobjects;

import com.vellavel.game.data.model.BillingOrder;

import org.cocos2d.layers.CCLayer;

/**
 * TODO: blade (smallest form; its issue completes it).
 */
public class CCBladeLayer extends CCLayer {
	public static CCBladeLayer create(BillingOrder blade) {
		return new CCBladeLayer();
	}
}
