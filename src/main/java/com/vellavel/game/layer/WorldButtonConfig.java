/*
 * Describes one world button on CCWorldLayer: its world id, its lock state, its images and the two
 * positions it slides between. getImageName picks the enabled or disabled image from the enabled
 * flag.
 */
package com.vellavel.game.layer;

import org.cocos2d.types.CGPoint;

public class WorldButtonConfig {
  public int checkpointId;
  public String disabledImage;
  public boolean enabled;
  public CGPoint hiddenPosition;
  public String normalImage;
  public String titleImage;
  public CGPoint titlePosition;
  public CGPoint shownPosition;
  final CCWorldLayer owner;

  public WorldButtonConfig(CCWorldLayer owner) {
    this.owner = owner;
  }

  public String getImageName() {
    String name;
    if (enabled) {
      name = normalImage;
    } else {
      name = disabledImage;
    }
    return name;
  }
}
