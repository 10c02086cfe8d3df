package com.vellavel.game.layer;

import com.vellavel.game.layer.object.CCStoreMenuItem;
import com.vellavel.game.sdk.third.PayListener;

/**
 * Passes each payment outcome, together with the item being bought, to the store layer's
 * handlers.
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
    owner.handlePaySuccess(item);
  }

  @Override
  public void onPayFailure() {
    owner.handlePayFailure();
  }

  @Override
  public void onPayCancel() {
    owner.handlePayCancel();
  }
}
