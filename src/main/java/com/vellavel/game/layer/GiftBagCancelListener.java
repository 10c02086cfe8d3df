/*
 * Restores input when this dialog button is clicked, re-enabling the pressed menu item and the
 * new-game layer's touch so another choice can be made. Any exception is logged.
 */
package com.vellavel.game.layer;

import android.content.DialogInterface;

import com.vellavel.game.util.ErrorLogger;

import org.cocos2d.menus.CCMenuItemSprite;

class GiftBagCancelListener implements android.content.DialogInterface.OnClickListener {
  final CCNewGameLayer owner;
  private final CCMenuItemSprite sprite;

  GiftBagCancelListener(CCNewGameLayer owner, CCMenuItemSprite sprite) {
    this.owner = owner;
    this.sprite = sprite;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      sprite.setIsEnabled(true);
      owner.setIsTouchEnabled(true);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
  }
}
