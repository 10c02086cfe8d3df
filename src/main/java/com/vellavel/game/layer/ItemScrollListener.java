/*
 * Callbacks CCItemScrollView relies on. One supplies the action run after an item's move and
 * scale, one decides whether a touch belongs to an item, and two receive that item's later events.
 */
package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;

import org.cocos2d.nodes.CCNode;

public interface ItemScrollListener {
  CallbackAction createSettleAction(CCItemScrollView itemScrollView, CCNode node);

  boolean shouldBeginItemTouch(CCNode node, MotionEvent event);

  boolean onItemTouchEnded(CCNode node, MotionEvent event);

  boolean onItemTouchMoved(CCNode node, MotionEvent event);
}
