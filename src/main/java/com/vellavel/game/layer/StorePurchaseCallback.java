package com.vellavel.game.layer;

import com.vellavel.game.layer.object.CCStoreMenuItem;
import com.vellavel.game.sdk.third.PayListener;

/**
 * Passes each payment outcome, together with the item being bought, to the store layer's bridge
 * methods.
 */
class StorePurchaseCallback implements PayListener {
  final CCGameStoreLayer owner;
  private final CCStoreMenuItem item;

  StorePurchaseCallback(CCGameStoreLayer owner, CCStoreMenuItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onPaySuccess() {
    CCGameStoreLayer.access$000(owner, item);
  }

  @Override
  public void onPayFailure() {
    CCGameStoreLayer.access$100(owner, item);
  }

  @Override
  public void onPayCancel() {
    CCGameStoreLayer.access$200(owner, item);
  }
}
