/*
 * Drives the world-selection screen: a lazily created singleton layer holding a background, a back
 * button and one button per world, each carrying a WorldButtonConfig as user data. initNodes
 * builds the nodes, and addNodes attaches them. onEnterScene turns touch off and slides the world
 * buttons from their hidden to their shown positions, then runs a state action built with true.
 * Pressing a world button locks input, slides the buttons back out and ends with a
 * WorldEnterCallback carrying the world id. The back button runs the same slide and then switches
 * to the menu cover layer.
 */
package com.vellavel.game.layer;

import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.actions.NodeAction;
import com.vellavel.game.actions.SceneTransition;
import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.GlobalState;
import com.vellavel.game.util.SceneHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.ease.CCEaseExponentialOut;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CCWorldLayer extends CCGameLayer {
  private static CCWorldLayer instance;

  /**
   * Lazily creates the single layer. After releaseInstance sets it to null, the next call builds a
   * new one.
   */
  public static CCWorldLayer getInstance() {
    if (instance == null) {
      instance = new CCWorldLayer();
    }
    return instance;
  }

  private CCSprite bgSprite;
  private CCMenuItemSprite backButton;
  /**
   * World buttons in creation order. The entry and exit builders produce one action per entry, in
   * the same order.
   */
  private ArrayList menuItems = new ArrayList();

  private CCWorldLayer() {}

  @SuppressWarnings("unchecked")
  private void playEntryAnimation() {
    CCFiniteTimeAction[] actions = buildEntryActions();
    CCSpawn spawn = CCSpawn.spawn(actions);
    CallbackAction completionCallback = createStateAction(true);
    CCDelayTime delay = CCDelayTime.action(1.25F);
    runAction(CCSequence.actions(spawn, delay, completionCallback));
  }

  @SuppressWarnings("unchecked")
  private CCFiniteTimeAction[] buildEntryActions() {
    int count = menuItems.size();
    CCFiniteTimeAction[] actions = new CCFiniteTimeAction[count];
    for (int i = 0; i < count; i++) {
      CCMenuItemSprite sprite = (CCMenuItemSprite)menuItems.get(i);
      WorldButtonConfig config = (WorldButtonConfig)sprite.getUserData();
      CCMoveTo moveTo = CCMoveTo.action(7.25F, config.shownPosition);
      CCEaseBounceOut bounceOut = CCEaseBounceOut.action(moveTo);
      CCEaseExponentialOut easeOut = CCEaseExponentialOut.action(bounceOut);
      actions[i] = NodeAction.action(sprite, easeOut);
    }
    return actions;
  }

  private void createBackButton() {
    // Initialize back button
    backButton = CCMenuItemSprite.item(createSprite("World_UI_Btn_Back.png"), this, "backBtn_CallBack");
    backButton.setAnchorPoint(0.5F, 0.5F);
    // Anchored at its centre at (41, 439). Its 1.25 s safe response time is longer than the 0.75 s
    // used for the world buttons.
    backButton.setPosition(41.0F, 439.0F);
    backButton.setSafePressMode(true);
    backButton.setSafeResponseTime(1.25F);
    backButton.setAnimPressMode(true, 0.75F);
    backButton.setPlaySoundEffect(327681);
  }

  private void createLevelButtons() {
    // Ids of the unlocked worlds
    List records = CheckpointRecordManager.getInstance().getUnlockedWorlds();
    // Prepare button configurations
    WorldButtonConfig cyfbConfig = createCyfbConfig(1, records.contains(Integer.valueOf(1)));
    // World ids 1, 2 and 3 are fixed. A world is enabled only if its id appears in the unlocked
    // list, compared as Integer objects.
    WorldButtonConfig clmxConfig = createClmxConfig(2, records.contains(Integer.valueOf(2)));
    WorldButtonConfig sgzcConfig = createSgzcConfig(3, records.contains(Integer.valueOf(3)));
    // Initialize level buttons
    WorldButtonConfig buttonConfigs[] = { cyfbConfig, clmxConfig, sgzcConfig };
    for (int i = 0; i < buttonConfigs.length; i++) {
      WorldButtonConfig config = buttonConfigs[i];
      CCMenuItemSprite levelBtn = CCMenuItemSprite.item(createSprite(config.getImageName()), this, "wdckptBtns_CallBack");
      levelBtn.setUserData(config);
      levelBtn.setAnchorPoint(0.5F, 0.5F);
      levelBtn.setPosition(config.hiddenPosition);
      levelBtn.setSafePressMode(true);
      levelBtn.setSafeResponseTime(0.75F);
      levelBtn.setAnimPressMode(true, 0.75F);
      // A locked world gets both its disabled image, through getImageName, and a disabled item, so
      // the two always agree.
      levelBtn.setIsEnabled(config.enabled);
      levelBtn.setPlaySoundEffect(327681);
      menuItems.add(levelBtn);
      // Initialize title frame
      CCSprite titleSprite = createSprite(config.titleImage);
      titleSprite.setAnchorPoint(0.5F, 0.5F);
      titleSprite.setPosition(config.titlePosition);
      // z -1 draws the title behind the button image. titlePosition is in the button's own
      // coordinates, so the title travels with the button.
      levelBtn.addChild(titleSprite, -1);
    }
  }

  /**
   * Called from both initLoadingView and initNodes; each call replaces bgSprite with a new sprite
   * anchored at the bottom-left corner.
   */
  private void createBackground() {
    // Initialize background images
    bgSprite = createSprite("Bg_Shared_XX_Frame.png");
    bgSprite.setAnchorPoint(0.0F, 0.0F);
    bgSprite.setPosition(0.0F, 0.0F);
  }

  /**
   * The three config factories differ only in their images and positions. This world slides in
   * from the left, from hidden x -130.5 to shown x 139 at y 201.
   */
  private WorldButtonConfig createCyfbConfig(int checkpointId, boolean enabled) {
    WorldButtonConfig cyfbConfig = new WorldButtonConfig(this);
    cyfbConfig.checkpointId = checkpointId;
    cyfbConfig.enabled = enabled;
    cyfbConfig.normalImage = "World_UI_Btn_Cyfb_Enabled.png";
    cyfbConfig.disabledImage = "World_UI_Btn_Cyfb_Disabled.png";
    cyfbConfig.titleImage = "World_UI_Icon_Title_Cyfb.png";
    cyfbConfig.shownPosition = CGPoint.ccp(139.0F, 201.0F);
    cyfbConfig.hiddenPosition = CGPoint.ccp(-130.5F, 201.0F);
    cyfbConfig.titlePosition = CGPoint.ccp(130.0F, -3.0F);
    return cyfbConfig;
  }

  /**
   * This world slides up from below, from hidden y -160.5 to shown y 226 at x 400.
   */
  private WorldButtonConfig createClmxConfig(int checkpointId, boolean enabled) {
    WorldButtonConfig clmxConfig = new WorldButtonConfig(this);
    clmxConfig.checkpointId = checkpointId;
    clmxConfig.enabled = enabled;
    clmxConfig.normalImage = "World_UI_Btn_Clmx_Enabled.png";
    clmxConfig.disabledImage = "World_UI_Btn_Clmx_Disabled.png";
    clmxConfig.titleImage = "World_UI_Icon_Title_Clmx.png";
    clmxConfig.shownPosition = CGPoint.ccp(400.0F, 226.0F);
    clmxConfig.hiddenPosition = CGPoint.ccp(400.0F, -160.5F);
    clmxConfig.titlePosition = CGPoint.ccp(131.0F, -2.0F);
    return clmxConfig;
  }

  /**
   * This world slides in from the right, from hidden x 930.5 to shown x 666 at y 189.
   */
  private WorldButtonConfig createSgzcConfig(int checkpointId, boolean enabled) {
    WorldButtonConfig sgzcConfig = new WorldButtonConfig(this);
    sgzcConfig.checkpointId = checkpointId;
    sgzcConfig.enabled = enabled;
    sgzcConfig.normalImage = "World_UI_Btn_Sgzc_Enabled.png";
    sgzcConfig.disabledImage = "World_UI_Btn_Sgzc_Disabled.png";
    sgzcConfig.titleImage = "World_UI_Icon_Title_Sgzc.png";
    sgzcConfig.shownPosition = CGPoint.ccp(666.0F, 189.0F);
    sgzcConfig.hiddenPosition = CGPoint.ccp(930.5F, 189.0F);
    sgzcConfig.titlePosition = CGPoint.ccp(133.0F, 0.0F);
    return sgzcConfig;
  }

  /**
   * Referenced by name from createBackButton, so renaming it here alone disconnects the button.
   */
  public void backBtn_CallBack(Object sender) {
    try {
      CCMenuItemSprite menuItem = (CCMenuItemSprite)sender;
      // Disabling the item and the layer's touch before the exit animation keeps a second tap from
      // starting another transition.
      menuItem.setIsEnabled(false);
      setIsTouchEnabled(false);
      playBackExitAnimation();
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  /**
   * The state action built with false runs first. Then every button slides out over 1.25 s, a 0.5
   * s pause follows, and the switch to the cover layer fires about 1.75 s in. The cover layer's
   * previous title is set before the switch action is built.
   */
  private void playBackExitAnimation() {
    CCFiniteTimeAction[] actions = buildExitActions();
    CCSpawn spawn = CCSpawn.spawn(actions);
    CallbackAction startCallback = createStateAction(false);
    CCDelayTime delay = CCDelayTime.action(0.5F);
    CCMenuCoverLayer coverLayer = CCMenuCoverLayer.getInstance();
    coverLayer.setPreviousTitle(getTitle());
    CallbackAction followCallback = createLayerSwitchAction(coverLayer);
    runAction(CCSequence.actions(startCallback, spawn, delay, followCallback));
  }

  @SuppressWarnings("unchecked")
  private void runExitSequence(int checkpointId) {
    CCFiniteTimeAction[] actions = buildExitActions();
    CCSpawn spawn = CCSpawn.spawn(actions);
    CallbackAction startCallback = createStateAction(false);
    CallbackAction enterCallback = createEnterAction(checkpointId);
    CCDelayTime delay = CCDelayTime.action(0.5F);
    runAction(CCSequence.actions(startCallback, spawn, delay, enterCallback));
  }

  private CallbackAction createEnterAction(int checkpointId) {
    return CallbackAction.action(new WorldEnterCallback(this, checkpointId));
  }

  /**
   * Records the world in GlobalState.selectedWorld first. It then replaces the running scene with
   * a 1 s SceneTransition to a new scene holding the check-points layer. Any exception is logged,
   * and the current scene stays.
   */
  void enterCheckpoints(int checkpointId) {
    try {
      GlobalState.selectedWorld = checkpointId;
      CCScene scene = CCScene.node();
      CCCheckPointsLayer checkPointsLayer = CCCheckPointsLayer.getInstance();
      checkPointsLayer.setPreviousTitle(getTitle());
      scene.addChild(checkPointsLayer);
      SceneHelper.registerScene(scene);
      SceneTransition transition = SceneTransition.transition(1.0F, scene);
      CCDirector.sharedDirector().replaceScene(transition);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  @SuppressWarnings("unchecked")
  private CCFiniteTimeAction[] buildExitActions() {
    int count = menuItems.size();
    CCFiniteTimeAction[] actions = new CCFiniteTimeAction[count];
    for (int i = 0; i < count; i++) {
      CCMenuItemSprite sprite = (CCMenuItemSprite)menuItems.get(i);
      WorldButtonConfig config = (WorldButtonConfig)sprite.getUserData();
      CCMoveTo moveTo = CCMoveTo.action(1.25F, config.hiddenPosition);
      CCEaseExponentialOut easeOut = CCEaseExponentialOut.action(moveTo);
      CCHide hide = CCHide.action();
      actions[i] = NodeAction.action(sprite, CCSequence.actions(easeOut, hide));
    }
    return actions;
  }

  @Override
  protected void initLoadingView() {
    loadSharedSpriteFrames("background/Bg_Shared_XX.plist");
    createBackground();
    addChild(bgSprite);
    setLoadingBackground(bgSprite);
  }

  @Override
  protected void initNodes() {
    createBackground();
    createBackButton();
    createLevelButtons();
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    try {
      handleMenuTouch(event, new CCMenuItem[] { backButton });
      handleMenuListTouch(menuItems, event);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
    return super.ccTouchesBegan(event);
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    try {
      handleMenuTouch(event, new CCMenuItem[] { backButton });
      handleMenuListTouch(menuItems, event);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
    return super.ccTouchesEnded(event);
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    try {
      handleMenuTouch(event, new CCMenuItem[] { backButton });
      handleMenuListTouch(menuItems, event);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
    return super.ccTouchesMoved(event);
  }

  /**
   * Detaches the back button and background and clears both fields; the null checks let it run
   * more than once.
   */
  protected void releaseNodes() {
    if (backButton != null) {
      backButton.removeSelf();
    }
    if (bgSprite != null) {
      bgSprite.removeSelf();
    }
    backButton = null;
    bgSprite = null;
  }

  @Override
  protected void onEnterScene() {
    setIsTouchEnabled(false);
    onSceneShown(getPreviousTitle(), getTitle());
    playEntryAnimation();
  }

  @Override
  protected void releaseInstance() {
    if (instance != null) {
      instance.releaseNodes();
    }
    instance = null;
  }

  @Override
  protected void addNodes() {
    addChild(bgSprite, 0);
    addChild(backButton, 20);
    addChildren(100, (CCNode[])menuItems.toArray(new CCNode[0]));
  }

  @Override
  protected void loadResources() {
    loadSharedSpriteFrames("background/Bg_Shared_XX.plist");
    loadSpriteFrames("UI/World_UI.plist");
  }

  @Override
  public String getTitle() {
    return "\u4E16\u754C\u573A\u666F";
  }

  /**
   * Reads the world id from the pressed button's WorldButtonConfig, locks input and starts the
   * exit. It is referenced by name from createLevelButtons.
   */
  public void wdckptBtns_CallBack(Object sender) {
    try {
      CCMenuItemSprite menuItem = (CCMenuItemSprite)sender;
      WorldButtonConfig config = (WorldButtonConfig)menuItem.getUserData();
      menuItem.setIsEnabled(false);
      setIsTouchEnabled(false);
      runExitSequence(config.checkpointId);
    }
    catch (Exception e) {
      ErrorLogger.log(e);
    }
  }
}
