/*
 * Deferred step run inside an action sequence: it sets a button's anchor point, then its position,
 * so the next rotation pivots where it should.
 */
package com.vellavel.game.layer;

import com.vellavel.game.util.LogicalHandleCallBack;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.types.CGPoint;

class MenuCoverAnchorCallback extends LogicalHandleCallBack {
   final CCMenuCoverLayer owner;
   private final CCMenuItemSprite target;
   private final CGPoint anchor;
   private final CGPoint pos;

   MenuCoverAnchorCallback(CCMenuCoverLayer owner, CCMenuItemSprite target, CGPoint anchor, CGPoint pos) {
      this.owner = owner;
      this.target = target;
      this.anchor = anchor;
      this.pos = pos;
   }

   @Override
   public void handle() {
      // Order matters: the position is applied to the new anchor.
      this.target.setAnchorPoint(this.anchor);
      this.target.setPosition(this.pos);
   }
}
