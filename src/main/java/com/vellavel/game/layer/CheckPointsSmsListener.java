/*
 * Carries the check-points layer as a BillingListener and declares no handler methods of its own.
 */
package com.vellavel.game.layer;

import com.vellavel.game.sdk.third.cynossms.BillingListener;

class CheckPointsSmsListener implements BillingListener {
  final CCCheckPointsLayer owner;

  CheckPointsSmsListener(CCCheckPointsLayer owner) {
    this.owner = owner;
  }
}
