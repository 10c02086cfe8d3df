package com.vellavel.game.layer;

import com.vellavel.game.sdk.third.PayListener;

import org.cocos2d.menus.CCMenuItemSprite;

class SecondGiftPayCallback implements PayListener {
  final CCNewGameLayer owner;
  private final CCMenuItemSprite sprite;

  SecondGiftPayCallback(CCNewGameLayer owner, CCMenuItemSprite sprite) {
    this.owner = owner;
    this.sprite = sprite;
  }

  @Override
  public void onPaySuccess() {
    // Success goes to the layer's handler. Failure and cancel re-enable the item and touch
    // for a retry.
    owner.onSecondGiftBought(sprite);
  }

  @Override
  public void onPayFailure() {
    sprite.setIsEnabled(true);
    owner.setIsTouchEnabled(true);
  }

  @Override
  public void onPayCancel() {
    sprite.setIsEnabled(true);
    owner.setIsTouchEnabled(true);
  }
}
