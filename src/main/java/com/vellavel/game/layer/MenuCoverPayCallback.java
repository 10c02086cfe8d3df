package com.vellavel.game.layer;

import com.vellavel.game.sdk.third.PayListener;

import org.cocos2d.menus.CCMenuItemSprite;

/**
 * Passes each payment outcome and the pressed item to the cover layer's handlers.
 */
class MenuCoverPayCallback implements PayListener {
  final CCMenuCoverLayer owner;
  private final CCMenuItemSprite sprite;

  MenuCoverPayCallback(CCMenuCoverLayer owner, CCMenuItemSprite sprite) {
    this.owner = owner;
    this.sprite = sprite;
  }

  @Override
  public void onPaySuccess() {
    owner.onBuyRmbSuccess(sprite);
  }

  @Override
  public void onPayFailure() {
    owner.onBuyFailed(sprite);
  }

  @Override
  public void onPayCancel() {
    owner.onBuyCancelled(sprite);
  }
}
