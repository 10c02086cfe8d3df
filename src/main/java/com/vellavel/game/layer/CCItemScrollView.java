/*
 * Lays out a fixed set of item nodes and decides, from the touch stream, whether a gesture belongs
 * to one item or to the strip itself. ccTouchesBegan hit-tests the items first. An item the
 * listener accepts takes over the gesture; otherwise a touch inside the viewSize rectangle starts
 * a drag. ccTouchesMoved records the last horizontal direction in scrollDirection, and
 * ccTouchesEnded calls settleScroll. settleScroll shifts every item by one itemSize.width using
 * eased move and scale actions, then ends with an ItemScrollEndCallback. Items must sit exactly on
 * slotPositions entries, because the slot and end checks compare positions for equality.
 */
package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.actions.NodeAction;
import com.vellavel.game.util.ErrorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.actions.ease.CCEaseExponentialOut;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Horizontal strip of item nodes that snap between slot positions
 * after a swipe. Touches on an item are passed to the listener.
 */
public class CCItemScrollView extends CCLayer {
  public ItemScrollListener listener;
  /**
   * While true, ccTouchesMoved returns false at once, so neither item drags nor the scroll
   * direction are updated.
   */
  boolean scrollLocked;
  boolean touchInside;
  boolean hasMoved;
  /**
   * Set when the listener accepts the touched item in ccTouchesBegan. While it is set,
   * ccTouchesEnded hands the end to the listener instead of settling the strip.
   */
  private boolean itemTouched;
  private CCNode touchedItem;
  /**
   * The previous touch in node space, used to get each move's delta. It is set to (-1, -1) when a
   * touch begins outside the view.
   */
  CGPoint lastTouchPoint;
  CGPoint touchOrigin;
  private CGSize viewSize;
  private ArrayList items;
  private CGSize itemSize;
  private int itemCount;
  /**
   * 1 after a leftward move (negative x delta) and 2 after a rightward one. It starts at 0, for
   * which settleScroll does nothing.
   */
  int scrollDirection;
  /**
   * The points items rest on; centerIndex picks the middle one. When centerIndex plus or minus 1
   * falls outside the array, isInSlot logs the exception and returns false.
   */
  private CGPoint[] slotPositions;
  private int centerIndex;

  /** A strip of the items, snapping between the slots (centerIndex in the middle), touches to listener. */
  public static CCItemScrollView create(ItemScrollListener listener, CGSize viewSize, ArrayList items, CGSize itemSize, CGPoint[] slotPositions, int centerIndex) {
    CCItemScrollView view = new CCItemScrollView();
    view.listener = listener;
    view.viewSize = viewSize;
    view.items = items;
    // itemCount is read once here. The list itself is held by reference, so later changes to it
    // show in items but not in itemCount.
    view.itemCount = items.size();
    view.itemSize = itemSize;
    view.slotPositions = slotPositions;
    view.centerIndex = centerIndex;
    // Every element must be a CCNode, or the cast throws ClassCastException before the view is
    // returned.
    for (Object item : items) {
      view.addChild((CCNode)item);
    }
    return view;
  }

  /**
   * Returns the first item, in list order, whose bounding box contains the touch in this layer's
   * node space. It returns null when none does.
   */
  private CCNode findItemAt(MotionEvent event) {
    if (items != null) {
      CGPoint touchInNodeSpace = convertTouchToNodeSpace(event);
      for (Iterator it = items.iterator(); it.hasNext();) {
        CCNode item = (CCNode)it.next();
        CGRect itemRect = item.getBoundingBox();
        if (CGRect.containsPoint(itemRect, touchInNodeSpace)) {
          return item;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Acts only when no action is running on this layer, so a swipe that ends mid-animation does not
   * stack a second move. Each direction is also blocked once the last or first item is already
   * centred.
   */
  private void settleScroll() {
    if (numberOfRunningActions() == 0) {
      switch (scrollDirection) {
        case 1:
          if (canScrollForward())
            moveItems(-itemSize.width);
          break;

        case 2:
          if (canScrollBackward())
            moveItems(itemSize.width);
          break;
        default:
          return;
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void moveItems(float offset) {
    List actions = new ArrayList();
    for (Iterator it = items.iterator(); it.hasNext();) {
      CCNode node = (CCNode)it.next();
      CCMoveBy moveBy = CCMoveBy.action(0.5F, CGPoint.ccp(offset, 0.0F));
      CCScaleTo scaleTo = null;
      int animIndex;
      // The item arriving at the centre comes from the side opposite the move. For a leftward
      // offset such as -100, that is the item now in slot centerIndex + 1.
      if (offset < 0.0F) {
        animIndex = centerIndex + 1;
      } else {
        animIndex = centerIndex - 1;
      }
      // The centre item shrinks to 0.8 as it leaves, and the incoming one grows to 1.0. Both scale
      // actions take 0.525 s, slightly longer than the 0.5 s move.
      if (isInSlot(node, centerIndex)) {
        scaleTo = CCScaleTo.action(0.525F, 0.8F);
      }
      if (isInSlot(node, animIndex)) {
        scaleTo = CCScaleTo.action(0.525F, 1.0F);
      }
      CCEaseExponentialOut exponentialOut;
      // Only items leaving or entering the centre slot get the listener's settle action appended
      // after their move and scale.
      if (scaleTo == null) {
        exponentialOut = CCEaseExponentialOut.action(moveBy);
      } else {
        exponentialOut = CCEaseExponentialOut.action(CCSequence.actions(CCSpawn.actions(moveBy, scaleTo), listener.createSettleAction(this, node)));
      }
      actions.add(NodeAction.action(node, exponentialOut));
    }

    CCSpawn spawn = CCSpawn.spawn(actions);
    CCDelayTime delay = CCDelayTime.action(0.5F);
    CallbackAction endAction = createScrollEndAction(false);
    // Because the sequence runs on this layer, numberOfRunningActions stays above zero until the
    // end callback, and settleScroll relies on that.
    CCSequence sequence = CCSequence.actions(spawn, delay, endAction);
    runAction(sequence);
  }

  /**
   * Uses exact float equality against the slot point, so an item stopped between slots matches
   * none.
   */
  private boolean isInSlot(CCNode item, int slotIndex) {
    boolean result;
    try {
      result = CGPoint.equalToPoint(item.getPosition(), slotPositions[slotIndex]);
    }
    catch (Exception e) {
      result = false;
      ErrorLogger.log(e);
    }
    return result;
  }

  /**
   * The same hit test as findItemAt, for a single node; ccTouchesMoved uses it to tell whether a
   * drag has left the touched item.
   */
  private boolean containsTouch(CCNode node, MotionEvent event) {
    CGRect rect = node.getBoundingBox();
    CGPoint touchInNodeSpace = convertTouchToNodeSpace(event);
    return CGRect.containsPoint(rect, touchInNodeSpace);
  }

  /**
   * The only call here, in moveItems, passes false for dismissItem.
   */
  private CallbackAction createScrollEndAction(boolean dismissItem) {
    return CallbackAction.action(new ItemScrollEndCallback(this, dismissItem));
  }

  /**
   * Forward scrolling stops once the last item sits on the centre slot. It needs at least one
   * item, since it reads index itemCount - 1.
   */
  private boolean canScrollForward() {
    int lastIndex = itemCount - 1;
    CCNode lastNode = (CCNode)items.get(lastIndex);
    CGPoint lastPos = lastNode.getPosition();
    CGPoint centerPos = slotPositions[centerIndex];
    return !CGPoint.equalToPoint(lastPos, centerPos);
  }

  /**
   * Mirrors canScrollForward: backward scrolling stops when the first item is centred.
   */
  private boolean canScrollBackward() {
    CCNode firstNode = (CCNode)items.get(0);
    CGPoint firstPos = firstNode.getPosition();
    CGPoint centerPos = slotPositions[centerIndex];
    return !CGPoint.equalToPoint(firstPos, centerPos);
  }

  public void setScrollLocked(boolean locked) {
    scrollLocked = locked;
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    if (getVisible()) {
      touchedItem = findItemAt(event);
      if (touchedItem != null && listener.shouldBeginItemTouch(touchedItem, event)) {
        itemTouched = true;
        return true;
      }
      // The view's own rectangle starts at the node-space origin and spans viewSize.
      CGRect viewBounds = CGRect.make(0.0F, 0.0F, viewSize.width, viewSize.height);
      CGPoint touchInNodeSpace = convertTouchToNodeSpace(event);
      if (!CGRect.containsPoint(viewBounds, touchInNodeSpace)) {
        lastTouchPoint = CGPoint.ccp(-1.0F, -1.0F);
        touchInside = false;
      } else {
        lastTouchPoint = touchInNodeSpace;
        hasMoved = false;
        touchInside = true;
        touchOrigin = CGPoint.ccp(0.0F, 0.0F);
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    if (getVisible()) {
      if (touchedItem != null && itemTouched) {
        itemTouched = false;
        return listener.onItemTouchEnded(touchedItem, event);
      }
      if (hasMoved) {
        settleScroll();
      }
      touchInside = false;
      hasMoved = false;
      return super.ccTouchesEnded(event);
    }
    return false;
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    if (getVisible()) {
      if (scrollLocked) {
        return false;
      }
      // A move that stays inside the touched item falls through to the drag branch below and sets
      // hasMoved.
      if (touchedItem != null && itemTouched && !containsTouch(touchedItem, event)) {
        return listener.onItemTouchMoved(touchedItem, event);
      } else {
        hasMoved = true;
        if (touchInside) {
          CGRect viewRect = CGRect.make(0.0F, 0.0F, viewSize.width, viewSize.height);
          CGPoint touchInNodeSpace = convertTouchToNodeSpace(event);
          CGPoint movement = CGPoint.ccpSub(touchInNodeSpace, lastTouchPoint);
          lastTouchPoint = touchInNodeSpace;
          // The direction updates only while the touch is inside the view, and a zero x delta
          // leaves it unchanged. Example: last x 200 and new x 180 give movement.x of -20, so
          // scrollDirection becomes 1 and settleScroll moves items by -itemSize.width.
          if (CGRect.containsPoint(viewRect, touchInNodeSpace)) {
            if (movement.x < 0.0F) {
              scrollDirection = 1;
            }
            if (movement.x > 0.0F) {
              scrollDirection = 2;
            }
          }
        } else {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void registerWithTouchDispatcher() {
    // Uses priority 0, and false for swallowing, so touches this view claims are still offered to
    // other targeted delegates.
    CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
  }
}
