package com.vellavel.game.layer;

import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.model.CheckPointData;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.layer.object.CheckPointMenuItem;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.GlobalState;
import com.vellavel.game.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Checkpoint selection of the chosen world: one CheckPointMenuItem per checkpoint with its level
 * number, lock and stars from the records, and a back button to the world screen. A locked
 * checkpoint is bought; only a paid answer unlocks it.
 */
public class CCCheckPointsLayer extends CCGameLayer {
  private static CCCheckPointsLayer instance;

  public static CCCheckPointsLayer getInstance() {
    if (instance == null) {
      instance = new CCCheckPointsLayer();
    }
    return instance;
  }

  private CCSprite bgSprite;
  private CCMenuItemSprite backButton;
  private ArrayList<CheckPointMenuItem> menuItems = new ArrayList<CheckPointMenuItem>();
  /** The locked checkpoint whose purchase is waiting for its answer. */
  private CheckPointData pendingCheckPoint;

  private CCCheckPointsLayer() {}

  /** Items are centred on a 4 x 2 grid from startPoint (level 1) to endPoint (level 8). */
  private LayoutInfo createLayout() {
    LayoutInfo layout = new LayoutInfo(this);
    layout.startPoint = CGPoint.ccp(160.0F, 300.0F);
    layout.endPoint = CGPoint.ccp(640.0F, 140.0F);
    layout.pivotPoint = CGPoint.ccp(0.5F, 0.5F);
    layout.size = CGSize.make(4.0F, 2.0F);
    return layout;
  }

  private void createCheckPoints() {
    for (CheckPointMenuItem item : menuItems) {
      item.removeSelf();
    }
    menuItems.clear();
    LayoutInfo layout = createLayout();
    int columns = (int)layout.size.width;
    float dx = (layout.endPoint.x - layout.startPoint.x) / (columns - 1);
    float dy = (layout.endPoint.y - layout.startPoint.y) / (layout.size.height - 1);
    List<CheckPointData> records = CheckpointRecordManager.getInstance().getCheckPoints(GlobalState.selectedWorld);
    for (int i = 0; i < records.size(); i++) {
      CheckPointMenuItem item = CheckPointMenuItem.create(this, "checkPoint_CallBack", records.get(i));
      item.setBaseScale(1.1F);
      item.setAnchorPoint(layout.pivotPoint);
      item.setPosition(layout.startPoint.x + i % columns * dx, layout.startPoint.y + i / columns * dy);
      item.setSafePressMode(true);
      item.setSafeResponseTime(0.75F);
      item.setPlaySoundEffect(327681);
      menuItems.add(item);
    }
  }

  public void checkPoint_CallBack(Object sender) {
    try {
      CheckPointData data = ((CheckPointMenuItem)sender).getData();
      setIsTouchEnabled(false);
      if (data.getLockState() == 0) {
        // Touch comes back from the pay callback.
        pendingCheckPoint = data;
        MobileSdkDelegate.getInstance().purchase(new CheckPointsCallback(this));
        return;
      }
      GlobalState.chapter = data.getWorld();
      GlobalState.stage = data.getLevelNumber();
      CCNewGameLayer gameLayer = CCNewGameLayer.getInstance();
      gameLayer.setLevelData(GlobalState.chapter, GlobalState.stage, data.getStarCount() == 0);
      gameLayer.setPreviousTitle(getTitle());
      switchToLayer(gameLayer);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  public void backBtn_CallBack(Object sender) {
    backButton.setIsEnabled(false);
    switchBack(CCWorldLayer.getInstance(), 1);
  }

  void handlePaySuccess() {
    CheckpointRecordManager.getInstance().unlock(pendingCheckPoint.getWorld(), pendingCheckPoint.getLevelNumber());
    logEvent("RMBBUY_", "购买成功");
    createCheckPoints();
    addChildren(100, menuItems.toArray(new CCNode[0]));
    setIsTouchEnabled(true);
  }

  void handlePayFailure() {
    setIsTouchEnabled(true);
    UiHelper.showMessage("购买失败");
    logEvent("RMBBUY_", "购买失败");
  }

  void handlePayCancel() {
    setIsTouchEnabled(true);
    logEvent("RMBBUY_", "购买取消");
  }

  @Override
  protected CCMenuItem[] getMenuItems() {
    ArrayList<CCMenuItem> items = new ArrayList<CCMenuItem>(menuItems);
    items.add(backButton);
    return items.toArray(new CCMenuItem[0]);
  }

  @Override
  public String getTitle() {
    return "关卡选择";
  }

  @Override
  protected void loadResources() {
    loadSharedSpriteFrames("background/Bg_Shared_XX.plist");
    loadSpriteFrames("UI/CheckPoints_UI.plist");
  }

  @Override
  protected void initNodes() {
    bgSprite = createSprite("Bg_Shared_XX_Frame.png");
    bgSprite.setAnchorPoint(0.0F, 0.0F);
    bgSprite.setPosition(0.0F, 0.0F);
    backButton = createBackButton("CheckPoints_UI_Btn_Back.png");
    createCheckPoints();
  }

  @Override
  protected void addNodes() {
    addChild(bgSprite, 0);
    addChild(backButton, 20);
    addChildren(100, menuItems.toArray(new CCNode[0]));
  }

  @Override
  protected void releaseInstance() {
    instance = null;
  }
}
