/*
 * Holds start, end and pivot points plus a size, tied to the check-points layer that owns it.
 */
package com.vellavel.game.layer;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Layout values kept for CCCheckPointsLayer.
 */
class LayoutInfo {
  final CCCheckPointsLayer owner;
  public CGPoint startPoint;
  public CGPoint endPoint;
  public CGPoint pivotPoint;
  public CGSize size;

  LayoutInfo(CCCheckPointsLayer owner) {
    this.owner = owner;
  }
}
