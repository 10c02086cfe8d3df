/*
 * A BillingListener bound to the store layer and the store item in question; it declares no
 * methods of its own.
 */
package com.vellavel.game.layer;

import com.vellavel.game.layer.object.CCStoreMenuItem;
import com.vellavel.game.sdk.third.cynossms.BillingListener;

class StoreSmsListener implements BillingListener {
  final CCGameStoreLayer owner;
  private final CCStoreMenuItem item;

  StoreSmsListener(CCGameStoreLayer owner, CCStoreMenuItem item) {
    this.owner = owner;
    this.item = item;
  }
}
