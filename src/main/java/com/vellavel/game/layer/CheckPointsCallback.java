/*
 * Forwards each payment outcome from PayListener to the matching handler on the check-points
 * layer. It keeps no state beyond that owner.
 */
package com.vellavel.game.layer;

import com.vellavel.game.sdk.third.PayListener;

class CheckPointsCallback implements PayListener {
  final CCCheckPointsLayer owner;

  CheckPointsCallback(CCCheckPointsLayer owner) {
    this.owner = owner;
  }

  @Override
  public void onPaySuccess() {
    owner.handlePaySuccess();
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
