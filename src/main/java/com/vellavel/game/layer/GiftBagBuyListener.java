package com.vellavel.game.layer;

import android.content.DialogInterface;

import com.vellavel.game.util.ErrorLogger;

import org.cocos2d.menus.CCMenuItemSprite;

class GiftBagBuyListener implements android.content.DialogInterface.OnClickListener {
  final CCNewGameLayer owner;
  private final CCMenuItemSprite sprite;

  GiftBagBuyListener(CCNewGameLayer owner, CCMenuItemSprite sprite) {
    this.owner = owner;
    this.sprite = sprite;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      // Touch goes off first, so nothing else can be tapped while the purchase proceeds.
      owner.setIsTouchEnabled(false);
      owner.buyGiftBag(sprite);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
  }
}
