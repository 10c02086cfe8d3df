/*
 * Handles the outcome of a payment started from the menu cover layer. Success unlocks classic mode
 * in GameConfig, gives the classic-mode layer the cover layer's title as its previous title, and
 * enters it. Failure or cancel re-enables the pressed item and the layer's touch so it can be
 * tried again.
 */
package com.vellavel.game.layer;

import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.sdk.third.PayListener;

import org.cocos2d.menus.CCMenuItemSprite;

class MenuCoverStartCallback implements PayListener {
  final CCMenuCoverLayer owner;
  private final CCMenuItemSprite sprite;

  MenuCoverStartCallback(CCMenuCoverLayer owner, CCMenuItemSprite sprite) {
    this.owner = owner;
    this.sprite = sprite;
  }

  @Override
  public void onPaySuccess() {
    GameConfig.getInstance().setClassicModeUnlocked(true);
    CCClcModeGameLayer targetLayer = CCClcModeGameLayer.getInstance();
    targetLayer.setPreviousTitle(owner.getTitle());
    owner.enterLayer(targetLayer, 0);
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
