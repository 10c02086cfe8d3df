package com.vellavel.game.layer;

import com.vellavel.game.sdk.third.PayListener;

import org.cocos2d.menus.CCMenuItemSprite;

/**
 * Passes each payment outcome and the pressed item to the cover layer's bridge methods.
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
    CCMenuCoverLayer.access$300(owner, sprite);
  }

  @Override
  public void onPayFailure() {
    CCMenuCoverLayer.access$400(owner, sprite);
  }

  @Override
  public void onPayCancel() {
    CCMenuCoverLayer.access$500(owner, sprite);
  }
}
