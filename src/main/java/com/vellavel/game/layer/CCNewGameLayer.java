/*
 * Runs one level of the fruit-slicing game as a single shared layer. It builds the score, timer
 * and per-step progress displays, the buttons, the blade layer, the fruit creator and the chapter
 * 2 obstacles from the level data, then adds them in a fixed z order. The countdown, fruit
 * spawning and music start either at once or after a teaching dialog closes. Progress reaches the
 * screen through onEvent, updateBonusLabel and applyWhatNum as "current:target" labels that pulse
 * when they change. Item use, pause and the two gift-bag purchase flows each disable their button
 * and pause or mask the game, and callbacks enable it again later.
 */
package com.vellavel.game.layer;

import android.content.Context;
import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.actions.NodeAction;
import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.ccobjects.CCBladeLayer;
import com.vellavel.game.ccobjects.CCFruitCreator;
import com.vellavel.game.ccobjects.CCItemEffect;
import com.vellavel.game.data.DbLog;
import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.manager.LayerStateTracker;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.dialog.CCGamePauseDialog;
import com.vellavel.game.dialog.CCGameTeachingDialog;
import com.vellavel.game.dialog.alert.AlertDialogBuilder;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.GlobalState;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.SceneHelper;
import com.vellavel.game.util.SoundManager;
import com.vellavel.game.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseExponentialInOut;
import org.cocos2d.actions.ease.CCEaseExponentialOut;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.GLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Main game layer -- handles fruit slicing gameplay, scoring, items,
 * timers, pause/resume, and level event dispatching.
 */
public class CCNewGameLayer extends CCGameLayer {
    /**
     * The one shared layer. getInstance creates it lazily and releaseInstance clears it, so the
     * first getInstance after a release builds a new layer.
     */
    private static CCNewGameLayer instance;
    private CCFruitCreator fruitCreator;
    CCBladeLayer bladeLayer;
    private CheckPointData2 levelData;
    /**
     * Set true by btnItemXqsy_CallBack and back to false by the last callback of the item effect
     * sequence; other code reads it through isGameEnded.
     */
    private boolean gameEnded;

    private CCSprite bgSprite;
    private CCSprite fruitIcon;
    private CCLabelAtlas scoreLabel;
    private CCSprite bonusIcon;
    private CCLabelAtlas bonusLabel;
    private CCSprite whatNumSprite;
    private CCLabelAtlas whatNumLabel;
    private CCSprite xgSprite;
    private CCLabelAtlas xgLabel;
    private CCSprite xjSprite;
    private CCSprite cmSprite;
    private CCLabelAtlas xjLabel;
    private CCLabelAtlas cmLabel;
    private CCSprite hgSprite;
    private CCLabelAtlas hgLabel;
    private CCSprite lqSprite;
    private CCLabelAtlas lqLabel;
    private CCLabelAtlas timerLabel;
    private CCMenuItemSprite itemButton;
    CCMenuItemSprite pauseButton;
    private CCMenuItemSprite giftBagButton;
    private CCMenuItemSprite giftBagButtonSecond;
    /**
     * Batch node for the obstacle sprites. Only initObstacles builds it, and only for chapter 2.
     * onFruitSliced, cutFruitsAt and playHitAnimation all walk its children, so they need it to
     * exist.
     */
    private CCSpriteSheet spriteSheet;
    /**
     * Holds frames in the order passed to getSpriteFrames: index 0 is the plain role image and 1
     * and 2 are its two extra frames. playHitAnimation plays 1 and 2, then returns to 0.
     */
    private ArrayList roleFrames;
    /**
     * Index 0 is the resting leaf frame and 1 to 3 are the slice frames; playSliceAnimation plays
     * 1 to 3 and then returns to 0.
     */
    private ArrayList leafFrames;


    /**
     * Later calls return the same object until releaseInstance resets the static field.
     */
    public static CCNewGameLayer getInstance() {
        if (instance == null) {
            instance = new CCNewGameLayer();
        }
        return instance;
    }

    /**
     * Unlike getInstance, this never creates the layer, so it returns null before the first
     * getInstance and after releaseInstance.
     */
    public static CCNewGameLayer getCurrent() {
        return instance;
    }

    @Override
    protected void playMusic(boolean play) {
        // Chapters count from 1 and the sound index counts from 0, so chapter 2 plays sound index
        // 1.
        int levelIndex = levelData.getChapter() - 1;
        SoundManager.playSoundKindAt(getSoundOwner(), play, levelIndex);
    }

    @Override
    protected void initLoadingView() {
    }

    @Override
    protected void initNodes() {
        // initTimer, initItemButton, initBladeLayer, initObstacles and the step-specific displays
        // read or write levelData, so setLevelData must be called before this method.
        // initBackground and initFruitCreator read GlobalState instead.
        initBackground();
        initScoreDisplay();
        initTimer();
        initItemButton();
        initPauseButton();
        initGiftBagButton();
        initGiftBagButtonSecond();
        initBladeLayer();
        initFruitCreator();
        initObstacles();
        initBonusIcon();
        initWhatNumDisplay();
        initXgDisplay();
        initXjCmDisplay();
        initHgLqDisplay();
    }

    private void initBackground() {
        // The file name follows GlobalState.chapter rather than levelData; for example, chapter 2
        // loads "Bg_Game_2_Frame.jpg".
        bgSprite = createSprite("Bg_Game_" + GlobalState.chapter + "_Frame.jpg");
        bgSprite.setAnchorPoint(0.0F, 0.0F);
        bgSprite.setPosition(0.0F, 0.0F);
    }

    private void initScoreDisplay() {
        fruitIcon = createSprite("Fruit_Sm_Right.png");
        fruitIcon.setAnchorPoint(0.5F, 0.5F);
        fruitIcon.setPosition(35.0F, 429.0F);
        // The atlas picks each glyph by its character's offset from '0'. Digits use offsets 0 to
        // 9, and ':' follows '9' in ASCII, so it uses offset 10. updateScoreLabel(0) below gives
        // the label its first text, "0", which addScore later parses.
        scoreLabel = CCLabelAtlas.label("", "number/New_Num_x_18x24.png", 18, 24, '0');
        updateScoreLabel(0);
    }

    private void initBonusIcon() {
        LayerStateTracker tracker = LayerStateTracker.getInstance();
        CheckPointInfo stepData = tracker.getStepInfo(levelData);
        int stepId = tracker.getStepId(levelData);
        // Step 20 is left out here because initHgLqDisplay shows the same InGameUI_Img_LqNum image
        // for that step with its own label.
        if (stepData.hasBonusTarget() && stepId != 20) {
            bonusIcon = createSprite("InGameUI_Img_LqNum.png");
            bonusIcon.setAnchorPoint(0.0F, 0.0F);
            bonusIcon.setPosition(212.0F, 428.0F);
            Integer[] bonusTargetArr = CheckpointRecordManager.getInstance().getTargets(levelData);
            int targetVal = bonusTargetArr[0];
            bonusLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            // The first target is stored in the label's user data, so updateBonusLabel can redraw
            // "current:target" without fetching the targets again.
            bonusLabel.setUserData(targetVal);
            updateBonusLabel(levelData);
        }
    }

    private void initWhatNumDisplay() {
        // Only step 19 shows this counter. Each of the displays below is likewise built for one
        // step only: 3, 11 or 20.
        if (LayerStateTracker.getInstance().getStepId(levelData) == 19) {
            whatNumSprite = createSprite("InGameUI_Img_WhatNum_WhatLq.png");
            whatNumSprite.setAnchorPoint(0.5F, 0.5F);
            whatNumSprite.setPosition(400.0F, 439.0F);
            // Fixed text "10", added as a child of the icon next to the counter, so both labels
            // move with the sprite. The counter is centred at (71, 13) and updateWhatNum rewrites
            // it.
            CCLabelAtlas slashLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            slashLabel.setString("10");
            slashLabel.setAnchorPoint(0.0F, 0.0F);
            slashLabel.setPosition(118.0F, 0.0F);
            whatNumLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            whatNumLabel.setString("0");
            whatNumLabel.setAnchorPoint(0.5F, 0.5F);
            whatNumLabel.setPosition(71.0F, 13.0F);
            whatNumSprite.addChild(whatNumLabel);
            whatNumSprite.addChild(slashLabel);
        }
    }

    private void initXgDisplay() {
        if (LayerStateTracker.getInstance().getStepId(levelData) == 3) {
            xgSprite = createSprite("Fruit_Xg.png");
            xgSprite.setScale(0.5F);
            xgSprite.setAnchorPoint(0.5F, 0.5F);
            xgSprite.setPosition(329.0F, 438.0F);
            // Step 3 uses only the first target. The label starts as "0:target", so a target of 15
            // shows "0:15".
            int xgTarget = CheckpointRecordManager.getInstance().getTargets(levelData)[0];
            xgLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            xgLabel.setUserData(xgTarget);
            xgLabel.setString("0:" + xgTarget);
            xgLabel.setAnchorPoint(0.0F, 0.0F);
            xgLabel.setPosition(376.0F, 428.5F);
        }
    }

    private void initXjCmDisplay() {
        if (LayerStateTracker.getInstance().getStepId(levelData) == 11) {
            xjSprite = createSprite("Fruit_Xj.png");
            xjSprite.setScale(0.5F);
            xjSprite.setAnchorPoint(0.5F, 0.5F);
            xjSprite.setPosition(230.0F, 438.0F);
            cmSprite = createSprite("Fruit_Cm_Left.png");
            cmSprite.setScale(0.5F);
            cmSprite.setAnchorPoint(0.5F, 0.5F);
            cmSprite.setPosition(539.0F, 438.0F);
            // Step 11 needs two targets: index 0 for the xj label and index 1 for the cm label.
            // Each is stored in its own label's user data.
            Integer[] xjCmTargetArr = CheckpointRecordManager.getInstance().getTargets(levelData);
            int xjTarget = xjCmTargetArr[0];
            int cmTarget = xjCmTargetArr[1];
            xjLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            xjLabel.setString("0:" + xjTarget);
            xjLabel.setUserData(xjTarget);
            xjLabel.setAnchorPoint(0.0F, 0.0F);
            xjLabel.setPosition(269.0F, 425.0F);
            cmLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            cmLabel.setString("0:" + cmTarget);
            cmLabel.setUserData(cmTarget);
            cmLabel.setAnchorPoint(0.0F, 0.0F);
            cmLabel.setPosition(560.0F, 425.0F);
        }
    }

    private void initHgLqDisplay() {
        if (LayerStateTracker.getInstance().getStepId(levelData) == 20) {
            // Step 20 uses index 0 of the targets for the hg label and index 1 for the lq label.
            Integer[] hgLqTargetArr = CheckpointRecordManager.getInstance().getTargets(levelData);
            hgSprite = createSprite("Fruit_Hg.png");
            hgSprite.setScale(0.5F);
            hgSprite.setAnchorPoint(0.5F, 0.5F);
            hgSprite.setPosition(225.0F, 437.0F);
            hgLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            hgLabel.setString("0:" + hgLqTargetArr[0]);
            hgLabel.setUserData(hgLqTargetArr[0]);
            hgLabel.setAnchorPoint(0.0F, 0.0F);
            hgLabel.setPosition(242.0F, 423.0F);
            lqSprite = createSprite("InGameUI_Img_LqNum.png");
            lqSprite.setAnchorPoint(0.0F, 0.0F);
            lqSprite.setPosition(349.0F, 422.0F);
            lqLabel = CCLabelAtlas.label("", "number/New_Num_x_20x26.png", 20, 26, '0');
            lqLabel.setString("0:" + hgLqTargetArr[1]);
            lqLabel.setUserData(hgLqTargetArr[1]);
            lqLabel.setAnchorPoint(0.0F, 0.0F);
            lqLabel.setPosition(533.0F, 426.0F);
        }
    }

    private void initTimer() {
        LayerStateTracker tracker = LayerStateTracker.getInstance();
        int stepId = tracker.getStepId(levelData);
        // Normal levels get 30 seconds. Teaching levels ask getStepTime for their step and pass 30
        // as its second argument.
        int defaultSeconds = 30;
        if (tracker.isTeachingLevel(levelData)) {
            defaultSeconds = tracker.getStepTime(stepId, defaultSeconds);
        }
        timerLabel = CCLabelAtlas.label("", "number/New_Num_x_16x18.png", 16, 18, '0');
        // The remaining seconds are kept in the label's user data rather than in a field.
        // refreshTimer, timeCtDn_CallBack, isTimeUp and setTimerValue all read or write them
        // there.
        timerLabel.setUserData(defaultSeconds);
        refreshTimer();
    }

    private void initItemButton() {
        itemButton = CCMenuItemSprite.item(
                createSprite("Item_UseEffect_Btn_Sqsy_Disbaled.png"), this, "btnItemXqsy_CallBack");
        itemButton.setAnchorPoint(0.5F, 0.5F);
        itemButton.setPosition(708.0F, 88.0F);
        itemButton.setSafePressMode(true);
        itemButton.setSafeResponseTime(0.75F);
        itemButton.setAnimPressMode(true, 0.75F);
        // Index 0 is the frame shown when the item can be used and index 1 the frame shown when it
        // cannot; updateItemButton picks between them.
        itemButton.setUserData(new String[]{
                "Item_UseEffect_Btn_Sqsy_Enabled.png",
                "Item_UseEffect_Btn_Sqsy_Disbaled.png"
        });
        itemButton.setPlaySoundEffect(262145);
        int stepId = LayerStateTracker.getInstance().getStepId(levelData);
        // Steps 1 and 3 hide the button, but it is still built and added in addNodes, so
        // updateItemButton works on it as usual.
        switch (stepId) {
            case 1:
            case 3:
                itemButton.setVisible(false);
                break;
        }

        CCLabelAtlas itemQty = CCLabelAtlas.label("", "number/New_Num_x_16x16.png", 16, 16, '0');
        // Tag 1 lets updateItemButton find this quantity label again among the button's children.
        itemQty.setTag(1);
        itemButton.addChild(itemQty);
        UserItemManager itemMgr = UserItemManager.getInstance();
        // The button starts enabled or disabled according to the record for item 600004. The item
        // sequence and both gift-bag purchases use the same id.
        BillingOrder itemData = itemMgr.getItem(600004);
        updateItemButton(itemData);
    }

    private void initPauseButton() {
        pauseButton = CCMenuItemSprite.item(
                createSprite("GamePauseDailog_UI_Btn_Pause.png"), this, "btnPause_CallBack");
        pauseButton.setAnchorPoint(0.5F, 0.5F);
        pauseButton.setPosition(60.0F, 58.0F);
        pauseButton.setSafePressMode(true);
        pauseButton.setSafeResponseTime(0.75F);
        pauseButton.setAnimPressMode(true, 0.75F);
        pauseButton.setPlaySoundEffect(262145);
    }

    private void initObstacles() {
        LayerStateTracker tracker = LayerStateTracker.getInstance();
        // Only chapter 2 has obstacles. For every other chapter spriteSheet, roleFrames and
        // leafFrames stay null, and addNodes skips the sheet.
        switch (levelData.getChapter()) {
            case 2:
                spriteSheet = CCSpriteSheet.spriteSheet("Fruit/Obstacle.png");
                roleFrames = getSpriteFrames(new String[]{
                        "Obstacle_Role.png",
                        "Obstacle_Role_Frame_1.png",
                        "Obstacle_Role_Frame_2.png"});
                leafFrames = getSpriteFrames(new String[]{
                        "Obstacle_Leaves.png",
                        "Obstacle_Leaves_Frame_1.png",
                        "Obstacle_Leaves_Frame_2.png",
                        "Obstacle_Leaves_Frame_3.png"});
                // Stages 1 to 4 get six canes with leaves and stages 5 to 8 get twelve role
                // sprites; a chapter 2 stage outside both ranges gets an empty sheet.
                // onFruitSliced uses the same two ranges to choose the matching reaction.
                if (tracker.isInRange(levelData.getStage(), 1, 4)) {
                    addLeafSprites(6, 240.0F, "Obstacle_Cane.png");
                } else if (tracker.isInRange(levelData.getStage(), 5, 8)) {
                    addObstacleSprites(12, 240.0F, "Obstacle_Role.png");
                }
                break;
        }
    }

    private void addObstacleSprites(int count, float posY, String spriteFile) {
        for (int i = 0; i < count; i++) {
            CCSprite obstacleNode = createSprite(spriteFile);
            CGSize size = obstacleNode.getContentSize();
            // Sprites are laid edge to edge from x = 0, each hanging from posY by its top-left
            // corner. With a sprite 70 wide, the fourth one (i = 3) sits at x = 210.
            float x = 0.0F + size.width * i;
            obstacleNode.setAnchorPoint(0.0F, 1.0F);
            obstacleNode.setPosition(x, posY);
            spriteSheet.addChild(obstacleNode);
        }
    }

    private void addLeafSprites(int count, float posY, String spriteFile) {
        for (int i = 0; i < count; i++) {
            CCSprite cane = createSprite(spriteFile);
            CGSize size = cane.getContentSize();
            float x = 0.0F + size.width * i;
            cane.setAnchorPoint(0.0F, 1.0F);
            cane.setPosition(x, posY);
            spriteSheet.addChild(cane);
            // All four leaves start on frame 0. The two rotated leaves carry no tag and sit behind
            // the cane at z -1. The leaves tagged 1 and 2 sit in front and are the only ones
            // cutFruitsAt animates.
            CCSprite leaf1 = CCSprite.sprite((CCSpriteFrame) leafFrames.get(0));
            leaf1.setRotation(90.0F);
            leaf1.setAnchorPoint(0.0F, 0.0F);
            leaf1.setPosition(28.0F, 27.0F);
            CCSprite leaf2 = CCSprite.sprite((CCSpriteFrame) leafFrames.get(0));
            leaf2.setRotation(90.0F);
            leaf2.setAnchorPoint(0.0F, 0.0F);
            leaf2.setPosition(130.0F, 19.0F);
            CCSprite leaf3 = CCSprite.sprite((CCSpriteFrame) leafFrames.get(0));
            leaf3.setTag(1);
            leaf3.setAnchorPoint(0.0F, 0.0F);
            leaf3.setPosition(46.0F, 43.0F);
            CCSprite leaf4 = CCSprite.sprite((CCSpriteFrame) leafFrames.get(0));
            leaf4.setTag(2);
            leaf4.setAnchorPoint(0.0F, 0.0F);
            leaf4.setPosition(102.0F, 34.0F);
            cane.addChild(leaf3, 1);
            cane.addChild(leaf4, 2);
            cane.addChild(leaf1, -1);
            cane.addChild(leaf2, -1);
        }
    }

    private void initGiftBagButton() {
        giftBagButton = CCMenuItemSprite.item(
                CCSprite.sprite("UI/GiftBag_UI_Icon.png"), this, "btnGiftBag_CallBack");
        giftBagButton.setAnchorPoint(0.5F, 0.5F);
        giftBagButton.setPosition(741.25F, 373.75F);
        giftBagButton.setSafePressMode(true);
        giftBagButton.setSafeResponseTime(0.75F);
        giftBagButton.setAnimPressMode(true, 0.75F);
        giftBagButton.setPlaySoundEffect(262145);
    }

    private void initGiftBagButtonSecond() {
        giftBagButtonSecond = CCMenuItemSprite.item(
                CCSprite.sprite("UI/GiftBag_UI_Icon1.png"), this, "btnGiftBag_CallBack1");
        giftBagButtonSecond.setAnchorPoint(0.5F, 0.5F);
        giftBagButtonSecond.setPosition(741.25F, 273.75F);
        giftBagButtonSecond.setSafePressMode(true);
        giftBagButtonSecond.setSafeResponseTime(0.75F);
        giftBagButtonSecond.setAnimPressMode(true, 0.75F);
        giftBagButtonSecond.setPlaySoundEffect(262145);
    }

    @Override
    protected void onEnterScene() {
        // All sound is paused before the base class sets up the scene. Music starts again only
        // through playMusic(true), together with the timer and the fruit creator.
        SoundManager.pauseAll();
        super.onEnterScene();
        LayerStateTracker tracker = LayerStateTracker.getInstance();
        if (tracker.isTeachingLevel(levelData)) {
            // In a teaching level, play waits behind the dialog. Its show callback turns off blade
            // touch and adds a dark overlay, and its close callback starts the timer, fruits and
            // music that the else branch starts at once.
            CCGameTeachingDialog teachingDialog = CCGameTeachingDialog.create(this, -1);
            int stepId = tracker.getStepId(levelData);
            // Step 1 shows pages 0 to 1 and step 3 shows only page 2. Other teaching steps keep
            // whatever range create gives the dialog.
            switch (stepId) {
                case 1:
                    teachingDialog.setPageRange(0, 1);
                    break;
                case 3:
                    teachingDialog.setPageRange(2, 2);
                    break;
            }
            teachingDialog.setOnShowCallback(createOverlayCallback());
            teachingDialog.setOnCloseCallback(createResumeCallback(stepId));
            teachingDialog.show();
        } else {
            scheduleTimer();
            startFruitCreator();
            playMusic(true);
        }
    }

    private LogicalHandleCallBack createOverlayCallback() {
        return new LogicalHandleCallBack() {
            @Override
            public void handle() {
                bladeLayer.setIsTouchEnabled(false);
                CCSprite overlay = UiHelper.createPointSpriteSized(ccColor3B.ccBLACK, 0.75F, SceneHelper.winSize);
                // Tag 1 is how the resume callback finds this full-window sprite again to remove
                // it.
                overlay.setTag(1);
                addChild(overlay, 1);
            }
        };
    }

    private LogicalHandleCallBack createResumeCallback(final int stepId) {
        return new LogicalHandleCallBack() {
            @Override
            public void handle() {
                GameConfig gameCfg = GameConfig.getInstance();
                // After the dialog, swiping is allowed only if GameConfig permits it for this
                // step, so a step can keep the blade untouchable.
                boolean swipe = gameCfg.isTouchAllowed(stepId);
                bladeLayer.setIsTouchEnabled(swipe);
                // Expects the tag-1 overlay that the show callback added to be present.
                CCSprite overlay = (CCSprite) getChildByTag(1);
                overlay.removeSelf();
                scheduleTimer();
                startFruitCreator();
                playMusic(true);
            }
        };
    }

    /**
     * The anchor and position are set again on every update so the label's bottom-left corner
     * stays at (80, 433).
     */
    private void updateScoreLabel(int score) {
        if (scoreLabel != null) {
            scoreLabel.setAnchorPoint(0.0F, 0.0F);
            scoreLabel.setPosition(80.0F, 433.0F);
            scoreLabel.setString(String.valueOf(score));
        }
    }

    private void updateWhatNum(int count) {
        if (whatNumLabel != null) {
            whatNumLabel.setString(String.valueOf(count));
            whatNumLabel.setAnchorPoint(0.5F, 0.5F);
            whatNumLabel.setPosition(71.0F, 13.0F);
        }
    }

    private void updateXg(int currentXg) {
        if (xgLabel != null) {
            // The target was stored as an Integer in initXgDisplay. A count of 4 against a target
            // of 15 shows "4:15", and then the label pulses.
            int xgTarget = (Integer) xgLabel.getUserData();
            xgLabel.setString(String.valueOf(currentXg) + ":" + String.valueOf(xgTarget));
            xgLabel.setAnchorPoint(0.0F, 0.0F);
            xgLabel.setPosition(376.0F, 428.5F);
            pulseLabel(xgLabel);
        }
    }

    private void updateXj(int currentXj) {
        if (xjLabel != null) {
            int xjTarget = (Integer) xjLabel.getUserData();
            xjLabel.setString(String.valueOf(currentXj) + ":" + String.valueOf(xjTarget));
            xjLabel.setAnchorPoint(0.0F, 0.0F);
            xjLabel.setPosition(269.0F, 425.0F);
            pulseLabel(xjLabel);
        }
    }

    private void updateCm(int currentCm) {
        if (cmLabel != null) {
            int cmTarget = (Integer) cmLabel.getUserData();
            cmLabel.setString(String.valueOf(currentCm) + ":" + String.valueOf(cmTarget));
            cmLabel.setAnchorPoint(0.0F, 0.0F);
            cmLabel.setPosition(560.0F, 425.0F);
            pulseLabel(cmLabel);
        }
    }

    private void updateHg(int currentHg) {
        if (hgLabel != null) {
            int hgTarget = (Integer) hgLabel.getUserData();
            hgLabel.setString(String.valueOf(currentHg) + ":" + String.valueOf(hgTarget));
            hgLabel.setAnchorPoint(0.0F, 0.0F);
            hgLabel.setPosition(242.0F, 423.0F);
            pulseLabel(hgLabel);
        }
    }

    private void updateLq(int currentLq) {
        if (lqLabel != null) {
            int lqTarget = (Integer) lqLabel.getUserData();
            lqLabel.setString(String.valueOf(currentLq) + ":" + String.valueOf(lqTarget));
            lqLabel.setAnchorPoint(0.0F, 0.0F);
            lqLabel.setPosition(533.0F, 426.0F);
            pulseLabel(lqLabel);
        }
    }

    public void addScore(int delta) {
        if (scoreLabel != null) {
            // The current score is read back from the label's text, so the label must hold only
            // digits; initScoreDisplay starts it at "0".
            int current = Integer.parseInt(scoreLabel.getString());
            current += delta;
            scoreLabel.setAnchorPoint(0.0F, 0.0F);
            scoreLabel.setPosition(80.0F, 433.0F);
            // The score never goes below zero: at 5 with a delta of -8 the sum is -3, and the
            // label shows "0".
            scoreLabel.setString(String.valueOf(current < 0 ? 0 : current));
        }
    }

    /**
     * Reuses the existing record if there is one and overwrites only chapter, stage and play type.
     * After releaseResources the field is null, so a fresh record is made.
     */
    public void setLevelData(int chapter, int stage, boolean isNewLevel) {
        if (levelData == null) {
            levelData = new CheckPointData2();
        }
        levelData.setChapter(chapter);
        levelData.setStage(stage);
        // A new level is stored as play type 2, any other as 1.
        levelData.setPlayType(isNewLevel ? 2 : 1);
    }

    /**
     * Does nothing unless initBonusIcon built the label, which needs a step with a bonus target
     * other than step 20. A bonus count of 3 against a target of 10 shows "3:10".
     */
    public void updateBonusLabel(CheckPointData2 checkpoint) {
        if (bonusLabel != null) {
            int currentBonus = checkpoint.getBonusCount();
            int targetBonus = (Integer) bonusLabel.getUserData();
            bonusLabel.setString(String.valueOf(currentBonus) + ":" + String.valueOf(targetBonus));
            bonusLabel.setAnchorPoint(0.0F, 0.0F);
            bonusLabel.setPosition(400.0F, 428.0F);
            pulseLabel(bonusLabel);
        }
    }

    private void pulseLabel(CCLabelAtlas label) {
        if (label != null) {
            // A pulse that is still running is stopped first, so quick updates restart the effect
            // from the current scale rather than stacking scale actions.
            int runningActions = label.numberOfRunningActions();
            if (runningActions != 0) {
                label.stopAllActions();
            }
            // Grows to 1.75 times size in 0.075 s and settles back to 1.0 in 0.5 s; the whole
            // sequence is eased exponentially in and out.
            CCScaleTo zoomIn = CCScaleTo.action(0.075F, 1.75F);
            CCScaleTo zoomOut = CCScaleTo.action(0.5F, 1.0F);
            CCSequence animSeq = CCSequence.actions(zoomIn, zoomOut);
            CCEaseExponentialInOut easeAction = CCEaseExponentialInOut.action(animSeq);
            label.runAction(easeAction);
        }
    }

    /**
     * Sends a progress event to the display for the checkpoint's step. Steps other than 3, 11 and
     * 20 ignore events here.
     */
    public void onEvent(CheckPointData2 checkpoint, int eventType) {
        LayerStateTracker tracker = LayerStateTracker.getInstance();
        int stepId = tracker.getStepId(checkpoint);
        switch (stepId) {
            case 3:
                handleXgEvent(checkpoint, eventType);
                break;
            case 11:
                handleXjCmEvent(checkpoint, eventType);
                break;
            case 20:
                handleHgLqEvent(checkpoint, eventType);
                break;
        }
    }

    private void handleXgEvent(CheckPointData2 checkpoint, int eventType) {
        // A progress value of -1 leaves the label unchanged. The label is redrawn only for event
        // type 10004, the same key the progress is read with.
        int xgVal = checkpoint.getProgress(10004);
        if (xgVal != -1 && 10004 == eventType) {
            updateXg(xgVal);
        }
    }

    private void handleXjCmEvent(CheckPointData2 checkpoint, int eventType) {
        int xjVal = checkpoint.getProgress(10005);
        int cmVal = checkpoint.getProgress(10008);
        // Each label is redrawn only for its own event type, so an event for one fruit does not
        // pulse the other label.
        if (xjVal != -1 && 10005 == eventType) {
            updateXj(xjVal);
        }
        if (cmVal != -1 && 10008 == eventType) {
            updateCm(cmVal);
        }
    }

    private void handleHgLqEvent(CheckPointData2 checkpoint, int eventType) {
        int hgVal = checkpoint.getProgress(10010);
        int lqVal = checkpoint.getBonusCount();
        if (hgVal != -1 && 10010 == eventType) {
            updateHg(hgVal);
        }
        // Unlike the hg label, the lq label does not check the event type. Any event for step 20
        // redraws it, provided the bonus count is not 0.
        if (lqVal != 0) {
            updateLq(lqVal);
        }
    }

    public void updateItemButton(BillingOrder itemRecord) {
        // Once time is up the button is left as it is, so item use or purchases after the
        // countdown ends do not change it.
        if (itemButton != null && !isTimeUp()) {
            boolean isPurchased = itemRecord.isUsable();
            String[] frameNames = (String[]) itemButton.getUserData();
            CCLabelAtlas qtyLabel = (CCLabelAtlas) itemButton.getChildByTag(1);
            // Both the enabled state and the frame follow isUsable: frame index 0 when usable,
            // index 1 otherwise.
            itemButton.setIsEnabled(isPurchased);
            String frameName = isPurchased ? frameNames[0] : frameNames[1];
            CCSpriteFrame frame = getSpriteFrame(frameName);
            CCSprite normalSprite = (CCSprite) itemButton.getNormalImage();
            normalSprite.setDisplayFrame(frame);
            CGSize btnSize = itemButton.getContentSizeRef();
            qtyLabel.setScale(1.25F);
            qtyLabel.setAnchorPoint(0.5F, 0.5F);
            // The label is centred on the button's content size; a 100 x 80 button puts it at (50,
            // 40).
            qtyLabel.setPosition(btnSize.width * 0.5F, btnSize.height * 0.5F);
            int owned = itemRecord.getCount();
            // Counts below 10 get a leading zero, so the label always shows at least two digits: 7
            // shows "07" and 12 shows "12".
            String ownedStr = owned < 10 ? "0" + owned : "" + owned;
            qtyLabel.setString(ownedStr);
        }
    }

    private void useItemEffect() {
        try {
            // Declared final because the end callback reads it again after the effect, to refresh
            // the button.
            final BillingOrder itemData = UserItemManager.getInstance().getItem(600004);
            CCItemEffect effectCreator = CCItemEffect.getInstance();
            // The same point the button was given in initItemButton, so moveBack returns it to
            // where it started.
            CGPoint targetPos = CGPoint.ccp(708.0F, 88.0F);

            // Moves the button's centre to y equal to minus its height. With its 0.5 anchor, that
            // puts the whole button below the bottom edge.
            NodeAction moveUp = createMoveAction(CGPoint.ccp(targetPos.x, -itemButton.getContentSizeRef().height));
            NodeAction moveBack = createMoveAction(targetPos);

            CallbackAction showMask = CallbackAction.action(showMaskCallback());
            CallbackAction hideMask = CallbackAction.action(hideMaskCallback());
            CallbackAction throwItem = CallbackAction.action(effectCreator.createThrowCallback(this, itemData, null));
            CallbackAction cleanup = CallbackAction.action(effectCreator.createCleanupCallback(this));
            CallbackAction fireEffect = CallbackAction.action(effectCreator.createFireCallback(itemData, this, fruitCreator));
            CallbackAction endEffect = CallbackAction.action(new LogicalHandleCallBack() {
                @Override
                public void handle() {
                    // Clears the flag that btnItemXqsy_CallBack set, refreshes the button from
                    // itemData, and announces the end through GameConfig with getCurrent() as the
                    // source layer.
                    setGameEnded(false);
                    CCNewGameLayer.this.updateItemButton(itemData);
                    GameConfig gameCfg = GameConfig.getInstance();
                    gameCfg.dispatchEvent(CCNewGameLayer.getCurrent(), GameConfig.EVENT_ITEM_EFFECT_END, 1);
                }
            });

            // The timeline runs a 0.1 s wait, then the mask, the button sliding out and the throw
            // callback. After a 2 s wait the mask is removed and cleanup runs. After a further 1 s
            // the effect fires, and the sequence waits the item's own duration before endEffect
            // and the slide back.
            runAction(CCSequence.actions(
                    CCDelayTime.action(0.1F),
                    showMask, moveUp, throwItem,
                    CCDelayTime.action(2.0F),
                    hideMask, cleanup,
                    CCDelayTime.action(1.0F),
                    fireEffect,
                    CCDelayTime.action(itemData.getDuration()),
                    endEffect, moveBack));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    LogicalHandleCallBack showMaskCallback() {
        return new LogicalHandleCallBack() {
            @Override
            public void handle() {
                CCSprite mask = UiHelper.createPointSpriteSized(ccColor3B.ccBLACK, 0.5F, SceneHelper.winSize);
                // z 30 puts the mask above the buttons (z 20) and below the blade layer (z 100).
                // Tag 2 is what hideMaskCallback removes, and it differs from the tag-1 teaching
                // overlay.
                addChild(mask, 30, 2);
            }
        };
    }

    LogicalHandleCallBack hideMaskCallback() {
        return new LogicalHandleCallBack() {
            @Override
            public void handle() {
                // The true argument tells cocos2d to clean up the removed node's actions and
                // scheduled selectors.
                removeChildByTag(2, true);
            }
        };
    }

    private NodeAction createMoveAction(CGPoint target) {
        // A 0.5 s move with exponential ease-out, wrapped in NodeAction so a sequence running on
        // the layer can move the item button.
        CCMoveTo moveTo = CCMoveTo.action(0.5F, target);
        CCEaseExponentialOut easeMove = CCEaseExponentialOut.action(moveTo);
        return NodeAction.action(itemButton, easeMove);
    }

    private void cutFruitsAt(CCSprite touchPoint) {
        // Only the first cane whose bounding box overlaps the touch sprite's box reacts. The break
        // ends the search, so one call animates at most one cane.
        List<CCNode> obstacles = spriteSheet.getChildren();
        Iterator<CCNode> iter = obstacles.iterator();
        while (iter.hasNext()) {
            CCSprite obstacle = (CCSprite) iter.next();
            CGRect obstacleBounds = obstacle.getBoundingBox();
            boolean hit = CGRect.intersects(obstacleBounds, touchPoint.getBoundingBox());
            if (hit) {
                // Tags 1 and 2 are the two front leaves added in addLeafSprites.
                CCSprite topHalf = (CCSprite) obstacle.getChildByTag(1);
                CCSprite bottomHalf = (CCSprite) obstacle.getChildByTag(2);
                playSliceAnimation(topHalf);
                playSliceAnimation(bottomHalf);
                break;
            }
        }
    }

    private void playHitAnimation(CCSprite touchPoint) {
        List<CCNode> obstacles = spriteSheet.getChildren();
        Iterator<CCNode> iter = obstacles.iterator();
        while (iter.hasNext()) {
            CCSprite obstacle = (CCSprite) iter.next();
            CGRect obstacleBounds = obstacle.getBoundingBox();
            boolean hit = CGRect.intersects(obstacleBounds, touchPoint.getBoundingBox());
            if (hit) {
                // Plays frame 1 for 0.1 s, frame 2 for 0.05 s, then frame 0 for 0.2 s, so the role
                // ends on its resting frame. As in cutFruitsAt, only the first overlapping sprite
                // reacts.
                CCAnimation hitAnim = CCAnimation.animation("", 0.1F, (CCSpriteFrame) roleFrames.get(1));
                CCAnimate hitAction = CCAnimate.action(hitAnim, true);
                CCAnimation particleAnim = CCAnimation.animation("", 0.05F, (CCSpriteFrame) roleFrames.get(2));
                CCAnimate particleAction = CCAnimate.action(particleAnim, true);
                CCAnimation idleAnim = CCAnimation.animation("", 0.2F, (CCSpriteFrame) roleFrames.get(0));
                CCAnimate idleAction = CCAnimate.action(idleAnim, true);
                CCSequence seq = CCSequence.actions(hitAction, particleAction, idleAction);
                obstacle.runAction(seq);
                break;
            }
        }
    }

    public void refreshTimer() {
        if (timerLabel != null) {
            int timeLeft = (Integer) timerLabel.getUserData();
            timerLabel.setAnchorPoint(0.5F, 0.5F);
            timerLabel.setPosition(733.0F, 447.0F);
            // The minutes field is always "00", and seconds below 10 get a leading zero: 7 shows
            // "00:07" and 25 shows "00:25".
            String timeStr = "00:" + (timeLeft < 10 ? "0" + timeLeft : timeLeft);
            timerLabel.setString(timeStr);
            // At exactly 10 seconds the label switches to a different number texture. No code in
            // this class switches it back.
            if (timeLeft == 10) {
                timerLabel.setTexture(CCTextureCache.sharedTextureCache().addImage("number/New_Num_x1_16x18.png"));
            }
            if (timeLeft < 10 && timeLeft >= 0) {
                // the tag keeps the last-seconds sound sequence from being started twice
                if (getAction(421906) == null) {
                    // Two effect sounds, each followed by a 5.329 s delay, make the sequence last
                    // about 10.66 s. While it is still running, the tag check stops the
                    // once-a-second refresh from starting another copy.
                    int firstTick = SoundManager.getEffectSound(393217);
                    int secondTick = SoundManager.getEffectSound(458753);
                    CCSequence tickSequence = CCSequence.actions(createSoundAction(firstTick, 1),
                            CCDelayTime.action(5.329F), createSoundAction(secondTick, 1),
                            CCDelayTime.action(5.329F));
                    tickSequence.setTag(421906);
                    runAction(tickSequence);
                }
            }
        }
    }

    /**
     * Called once a second by the repeat that scheduleTimer builds, with the timer label as the
     * first element of the argument array.
     */
    public void timeCtDn_CallBack(Object target) {
        try {
            Object[] params = (Object[]) target;
            CCLabelAtlas label = (CCLabelAtlas) params[0];
            int timeLeft = (Integer) label.getUserData();
            timeLeft--;
            label.setUserData(timeLeft);
            refreshTimer();
            // At zero or below, the value is pinned to 0, the label is redrawn as "00:00", the
            // repeat on the label is stopped and an effect sound plays once; isTimeUp then returns
            // true.
            if (timeLeft <= 0) {
                label.setUserData(0);
                refreshTimer();
                label.stopAllActions();
                SoundManager.playEffectByKey(524289);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void scheduleTimer() {
        // Starts only if the label has no running action, so calling this again while the
        // countdown runs does not double its speed.
        if (timerLabel != null && timerLabel.numberOfRunningActions() == 0) {
            CCCallFuncND callFunc = CCCallFuncND.action(this, "timeCtDn_CallBack", new Object[]{timerLabel});
            CCDelayTime delay = CCDelayTime.action(1.0F);
            CCSequence seq = CCSequence.actions(delay, callFunc);
            // Each cycle waits 1 s before calling timeCtDn_CallBack, so the first second is
            // subtracted one second after scheduling.
            CCRepeatForever repeat = CCRepeatForever.action(seq);
            timerLabel.runAction(repeat);
        }
    }

    /**
     * Stopping the label's actions halts the countdown. scheduleTimer can restart it, because it
     * only checks that no action is running.
     */
    public void stopTimer() {
        if (timerLabel != null) {
            timerLabel.stopAllActions();
        }
    }

    public boolean isTimeUp() {
        if (timerLabel != null) {
            String timerText = timerLabel.getString();
            int timeLeft = (Integer) timerLabel.getUserData();
            // Either test is enough: the text "00:00" or a stored value of 0 or less. Without a
            // timer label, time is never up.
            return "00:00".equals(timerText) || timeLeft <= 0;
        }
        return false;
    }

    private void playSliceAnimation(CCSprite sprite) {
        CCAnimation anim1 = CCAnimation.animation("", 0.05F, (CCSpriteFrame) leafFrames.get(1));
        CCAnimate action1 = CCAnimate.action(anim1, true);
        CCAnimation anim2 = CCAnimation.animation("", 0.05F, (CCSpriteFrame) leafFrames.get(2));
        CCAnimate action2 = CCAnimate.action(anim2, true);
        CCAnimation anim3 = CCAnimation.animation("", 0.05F, (CCSpriteFrame) leafFrames.get(3));
        CCAnimate action3 = CCAnimate.action(anim3, true);
        CCAnimation anim4 = CCAnimation.animation("", 0.2F, (CCSpriteFrame) leafFrames.get(0));
        CCAnimate action4 = CCAnimate.action(anim4, true);
        CCSequence seq = CCSequence.actions(action1, action2, action3, action4);
        sprite.runAction(seq);
    }

    @Override
    public void pauseGame() {
        // Calls made while already paused do nothing, so only one pause dialog opens.
        if (!paused) {
            setPaused(true);
            // Touch follows the paused flag: it is off here and turned back on in resumeGame.
            setIsTouchEnabled(!paused);
            depthPauseSchedulerAndActions();
            CCGamePauseDialog pauseDialog = CCGamePauseDialog.create(this);
            LogicalHandleCallBack pauseCallback = createPauseDialogCallback();
            // Closing the dialog enables the pause button again, which btnPause_CallBack disabled
            // before the pause.
            pauseDialog.setOnCloseCallback(pauseCallback);
            pauseDialog.show();
        }
    }

    @Override
    public void requestPause() {
        // Goes through the button's own callback, so an outside pause request also disables the
        // button and waits the same 0.05 s.
        btnPause_CallBack(pauseButton);
    }

    @Override
    public void resumeGame() {
        if (paused) {
            setPaused(false);
            setIsTouchEnabled(!paused);
            depthResumeSchedulerAndActions();
        }
    }

    public void initBladeLayer() {
        BillingOrder blade = UserItemManager.getInstance().getSelectedBlade();
        bladeLayer = CCBladeLayer.create(blade);
        // The chosen blade's id is written into levelData, so setLevelData must have run before
        // this.
        levelData.setBladeId(blade.getId());
    }

    public void initFruitCreator() {
        fruitCreator = CCFruitCreator.getInstance();
        fruitCreator.setLayer(this);
        fruitCreator.init();
        // The shared fruit creator is bound to this layer through setLayer; chapter and stage come
        // from GlobalState rather than levelData.
        fruitCreator.setup(GlobalState.chapter, GlobalState.stage, 30, true, 0);
    }

    public void startFruitCreator() {
        // The creator is started and also scheduled on this layer's scheduler.
        fruitCreator.start();
        schedule(fruitCreator);
    }

    LogicalHandleCallBack createPauseDialogCallback() {
        return new LogicalHandleCallBack() {
            @Override
            public void handle() {
                pauseButton.setIsEnabled(true);
            }
        };
    }

    /**
     * Overwrites the remaining seconds and redraws. A value below 10 also makes refreshTimer start
     * the last-seconds sound sequence if it is not already running.
     */
    public void setTimerValue(int seconds) {
        if (timerLabel != null) {
            timerLabel.setUserData(seconds);
            refreshTimer();
        }
    }

    public void applyWhatNum(CheckPointData2 checkpoint) {
        // A remaining count of -1 leaves the counter as it is.
        int remainingWatermelon = checkpoint.getRemaining(10);
        if (remainingWatermelon != -1) {
            updateWhatNum(remainingWatermelon);
        }
    }

    @Override
    protected void releaseInstance() {
        // Works on the static instance rather than on this: it releases the fruit creator and
        // level data, then clears the reference.
        if (instance != null) {
            instance.releaseResources();
            instance = null;
        }
    }

    @Override
    protected void addNodes() {
        // z order: background 0, obstacle sheet 3, fruits 5, score and step displays 10 and 11,
        // buttons 20, blade layer 100. The item mask is added later at 30.
        this.addChild(bgSprite, 0);
        this.addChild(fruitCreator.getRootNode(), 5);
        this.addChildren(10, fruitIcon, scoreLabel, timerLabel);
        if (bonusIcon != null) {
            this.addChild(bonusIcon, 10);
        }
        if (bonusLabel != null) {
            this.addChild(bonusLabel, 10);
        }
        if (whatNumSprite != null) {
            this.addChild(whatNumSprite, 10);
        }
        this.addChildren(11, bonusIcon, bonusLabel, whatNumSprite,
                xgSprite, xgLabel, xjSprite, xjLabel, cmSprite, cmLabel,
                hgSprite, lqSprite, hgLabel, lqLabel);
        this.addChildren(20, pauseButton, itemButton, giftBagButton, giftBagButtonSecond);
        this.addChild(bladeLayer, 100);
        // The sheet exists only for chapter 2, as built in initObstacles.
        if (levelData.getChapter() == 2) {
            this.addChild(spriteSheet, 3);
        }
    }

    @Override
    protected void loadResources() {
        loadSharedSpriteFrames("background/Bg_Game_" + GlobalState.chapter + ".plist");
        loadSpriteFrames("UI/InGameUI.plist");
        loadSpriteFrames("Fruit/Fruit.plist");
        loadSpriteFrames("UI/GamePauseDailog_UI.plist");
        // The obstacle frames load only for chapter 2, the one chapter initObstacles builds
        // obstacles for. The three-part blow-up animation loads only when the tracker reports it
        // for this stage.
        if (levelData.getChapter() == 2) {
            loadSpriteFrames("Fruit/Obstacle.plist");
            LayerStateTracker tracker = LayerStateTracker.getInstance();
            boolean hasBomb = tracker.hasBlowUpFruit(levelData.getStage(), levelData.getChapter());
            if (hasBomb) {
                loadSpriteFrames("Fruit/Fruit_Lz_BlowUp_Anim_Part_1.plist");
                loadSpriteFrames("Fruit/Fruit_Lz_BlowUp_Anim_Part_2.plist");
                loadSpriteFrames("Fruit/Fruit_Lz_BlowUp_Anim_Part_3.plist");
            }
        }
        loadSpriteFrames("Fruit/KeepCut.plist");
        loadSpriteFrames("effect/Item_UseEffect.plist");
        String[] juiceFiles = {"green.plist", "orange.plist", "red.plist", "white.plist", "yellow.plist"};
        loadFrameList(juiceFiles);
        loadSpriteFrames("UI/GameResult_Dialog.plist");
        LayerStateTracker tracker = LayerStateTracker.getInstance();
        // The teaching dialog's frames load only when the teaching flag for GlobalState's chapter
        // and stage is 1.
        int firstPlay = tracker.getTeachingFlag(GlobalState.chapter, GlobalState.stage);
        if (firstPlay == 1) {
            loadSpriteFrames("UI/GameTeah_Dialog.plist");
        }
    }

    @Override
    public String getTitle() {
        return "主游戏关卡模式";
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        try {
            // Each touch phase passes the same four buttons to handleMenuTouch before the base
            // class handles the event. An exception there is logged, so super still runs.
            CCMenuItem[] touchableButtons = {pauseButton, itemButton, giftBagButton, giftBagButtonSecond};
            handleMenuTouch(event, touchableButtons);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        try {
            CCMenuItem[] touchableButtons = {pauseButton, itemButton, giftBagButton, giftBagButtonSecond};
            handleMenuTouch(event, touchableButtons);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return super.ccTouchesEnded(event);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        try {
            CCMenuItem[] touchableButtons = {pauseButton, itemButton, giftBagButton, giftBagButtonSecond};
            handleMenuTouch(event, touchableButtons);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return super.ccTouchesMoved(event);
    }

    protected void releaseResources() {
        // Releases the shared fruit creator and the level data. levelData is then null, so
        // setLevelData must be called again before the layer is rebuilt.
        if (fruitCreator != null) {
            fruitCreator.release();
        }
        if (levelData != null) {
            levelData.release();
        }
        levelData = null;
    }

    public CheckPointData2 getLevelData() {
        return levelData;
    }

    public CCBladeLayer getBladeLayer() {
        return bladeLayer;
    }

    public boolean isGameEnded() {
        return gameEnded;
    }

    public void setGameEnded(boolean ended) {
        gameEnded = ended;
    }

    /**
     * Disables the button so it cannot be pressed again during the effect, sets gameEnded, and
     * pauses the layer's schedulers and actions before building the item sequence. The sequence's
     * endEffect clears gameEnded again.
     */
    public void btnItemXqsy_CallBack(Object target) {
        try {
            final CCMenuItemSprite menuItem = (CCMenuItemSprite) target;
            menuItem.setIsEnabled(false);
            setGameEnded(true);
            depthPauseSchedulerAndActions();
            useItemEffect();
            UiHelper.showMessage("使用道具【鲜果时光】");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void btnPause_CallBack(Object target) {
        try {
            CCMenuItemSprite menuItem = (CCMenuItemSprite) target;
            menuItem.setIsEnabled(false);
            // The pause is delayed 0.05 s through an action on the layer, after the button is
            // disabled. The pause dialog's close callback enables the button again.
            runAction(CCSequence.actions(
                    CCDelayTime.action(0.05F),
                    CallbackAction.action(createPauseCallback(this))));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    LogicalHandleCallBack createPauseCallback(CCLayer layer) {
        return new LogicalHandleCallBack() {
            @Override
            public void handle() {
                pauseGame();
            }
        };
    }

    public void btnGiftBag_CallBack(Object target) {
        try {
            final CCMenuItemSprite menuItem = (CCMenuItemSprite) target;
            // Both gift buttons follow the same path: disable the button and touch, pause, then
            // build the dialog through GameActivity.postParcelable. onGiftBagBought and
            // onSecondGiftBought enable the button and touch again.
            menuItem.setIsEnabled(false);
            setIsTouchEnabled(false);
            pauseGame();
            showPurchaseGift(menuItem);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void btnGiftBag_CallBack1(Object target) {
        try {
            final CCMenuItemSprite menuItem = (CCMenuItemSprite) target;
            menuItem.setIsEnabled(false);
            setIsTouchEnabled(false);
            pauseGame();
            showSecondGift(menuItem);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void showPurchaseGift(final CCMenuItemSprite menuItem) {
        // CCDirector.theApp is cast to GameActivity, so this path needs the running app to be a
        // GameActivity.
        final GameActivity act = (GameActivity) CCDirector.theApp;
        act.postParcelable(new LogicalHandleCallBack() {
            @Override
            public void handle() {
                CCNewGameLayer.this.showGiftBagDialog(act, true, "\u8d85\u503c\u793c\u5305",
                        "20\u5143\u89e3\u9501\u5168\u90e8\u6b66\u5668\uff0c\u5e76\u83b7\u5f97\u6c34\u679c\u76db\u5bb430\u4e2a\uff01",
                        "\u8d2d\u4e70", "\u53d6\u6d88", menuItem);
            }
        });
    }

    private void showSecondGift(final CCMenuItemSprite menuItem) {
        final GameActivity act = (GameActivity) CCDirector.theApp;
        act.postParcelable(new LogicalHandleCallBack() {
            @Override
            public void handle() {
                CCNewGameLayer.this.showSecondGiftDialog(act, true, "\u4f18\u60e0\u793c\u5305",
                        "10\u5143\u83b7\u5f97\u6c34\u679c\u76db\u5bb430\u4e2a\uff01",
                        "\u8d2d\u4e70", "\u53d6\u6d88", menuItem);
            }
        });
    }

    final void showSecondGiftDialog(final Context ctx, boolean flag, String title,
                                    String message, String positiveText, String negativeText,
                                    final CCMenuItemSprite menuItem) {
        // GLSurfaceView.noPause is set from flag, which both callers pass as true, before the
        // dialog is built.
        GLSurfaceView.noPause = flag;
        // The positive button gets a buy listener and the neutral button a cancel listener; both
        // receive this layer and the pressed gift button.
        AlertDialogBuilder.newBuilder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, new SecondGiftBuyListener(this, menuItem))
                .setNeutralButton(negativeText, new SecondGiftCancelListener(this, menuItem))
                .create().show();
    }

    private void showGiftBagDialog(final Context ctx, boolean flag, String title,
                                  String message, String positiveText, String negativeText,
                                  final CCMenuItemSprite menuItem) {
        GLSurfaceView.noPause = flag;
        AlertDialogBuilder.newBuilder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, new GiftBagBuyListener(this, menuItem))
                .setNeutralButton(negativeText, new GiftBagCancelListener(this, menuItem))
                .create().show();
    }

    public void onFruitSliced(CCSprite touchPoint) {
        LayerStateTracker tracker = LayerStateTracker.getInstance();
        // Stages 1 to 4 slice the canes' leaves and stages 5 to 8 play the role hit frames, the
        // same ranges initObstacles uses. Both paths read spriteSheet, which exists only for
        // chapter 2.
        boolean isCutMode = tracker.isInRange(levelData.getStage(), 1, 4);
        if (isCutMode) {
            cutFruitsAt(touchPoint);
        } else {
            boolean isHitMode = tracker.isInRange(levelData.getStage(), 5, 8);
            if (isHitMode) {
                playHitAnimation(touchPoint);
            }
        }
    }

    void onGiftBagBought(CCMenuItemSprite menuItem) {
        try {
            // Grants 30 of item 600004 and unlocks items 600007 and 600008 if they are still
            // locked.
            int grantCount = 30;
            int weaponId1 = 600007;
            int weaponId2 = 600008;
            UserItemManager itemMgr = UserItemManager.getInstance();
            BillingOrder itemRecord = itemMgr.getItem(600004);
            List weaponItems = itemMgr.getItems(new int[]{weaponId1, weaponId2});
            boolean weaponChanged = false;
            int affectedRows = itemMgr.addCount(itemRecord, grantCount);
            DbLog.debug("Update [user_item] with item data is " + affectedRows);
            for (int i = 0; i < weaponItems.size(); i++) {
                BillingOrder weaponRecord = (BillingOrder) weaponItems.get(i);
                // Weapons that are already unlocked are skipped, so weaponChanged is true only
                // when at least one was still locked, and only then does the message get its extra
                // first line.
                if (weaponRecord.isUnlocked()) continue;
                affectedRows = itemMgr.setUnlockState(weaponRecord, 1);
                DbLog.debug("Update [user_item] with weapon data is " + affectedRows);
                weaponChanged = true;
            }
            // Passes the same record object that was given to addCount; updateItemButton reads
            // isUsable and getCount from it.
            updateItemButton(itemRecord);
            String msg = "";
            if (weaponChanged) {
                msg = "恭喜解锁所有武器\n";
            }
            StringBuffer sb = new StringBuffer(msg);
            sb.append("恭喜获得【水果盛宴】x" + grantCount + "个");
            UiHelper.showMessage(sb.toString());
            // Turns the gift button and touch back on after btnGiftBag_CallBack turned them off;
            // the paused state is left as it is.
            menuItem.setIsEnabled(true);
            setIsTouchEnabled(true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Works like onGiftBagBought without the weapon unlock: it adds 30 of item 600004, refreshes
     * the button and enables the gift button and touch again.
     */
    void onSecondGiftBought(CCMenuItemSprite menuItem) {
        try {
            int grantCount = 30;
            UserItemManager itemMgr = UserItemManager.getInstance();
            BillingOrder itemRecord = itemMgr.getItem(600004);
            int affectedRows = itemMgr.addCount(itemRecord, grantCount);
            DbLog.debug("Update [user_item] with item data is " + affectedRows);
            updateItemButton(itemRecord);
            StringBuffer sb = new StringBuffer("");
            sb.append("恭喜获得【水果盛宴】x" + grantCount + "个");
            UiHelper.showMessage(sb.toString());
            menuItem.setIsEnabled(true);
            setIsTouchEnabled(true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void buyGiftBag(final CCMenuItemSprite menuItem) {
        // Starts a purchase with payCode10. The callback receives this layer and the button so the
        // result can be applied to them.
        GiftBagPayCallback callback = new GiftBagPayCallback(this, menuItem);
        MobileSdkDelegate sdkDelegate = MobileSdkDelegate.getInstance();
        sdkDelegate.purchaseWithCode(MobileSdkDelegate.payCode10, callback);
    }

    public void buySecondGift(final CCMenuItemSprite menuItem) {
        // Same as buyGiftBag, but with payCode11 and the second gift's callback.
        SecondGiftPayCallback callback = new SecondGiftPayCallback(this, menuItem);
        MobileSdkDelegate sdkDelegate = MobileSdkDelegate.getInstance();
        sdkDelegate.purchaseWithCode(MobileSdkDelegate.payCode11, callback);
    }

    @Override
    public void setIsTouchEnabled(boolean touchEnabled) {
        super.setIsTouchEnabled(touchEnabled);
    }
}
