package com.vellavel.game.layer;

import com.vellavel.game.ccobjects.CCBladeLayer;
import com.vellavel.game.ccobjects.CCClcModeFruitCreator;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.dialog.CCGamePauseDialog;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.SoundKind;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;

/**
 * The classic game: point mode's fruit, blade, score and pause dialog, thrown by the classic
 * creator until three fruit fall uncut; then back to the cover.
 */
public class CCClcModeGameLayer extends CCGameLayer {
	private static CCClcModeGameLayer instance;
	private CCClcModeFruitCreator creator;
	private CCBladeLayer blade;
	private CCSprite background;
	private CCSprite scoreIcon;
	private CCLabelAtlas scoreLabel;
	private CCMenuItemSprite pauseButton;
	private int score;

	public static CCClcModeGameLayer getInstance() {
		if (instance == null) {
			instance = new CCClcModeGameLayer();
		}
		return instance;
	}

	@Override
	public String getTitle() {
		return "经典模式";
	}

	/** Plays the first track of the levels' music. */
	@Override
	protected SoundKind getSoundOwner() {
		return SoundKind.CCNewGameLayer;
	}

	@Override
	protected void loadResources() {
		loadSharedSpriteFrames("background/Bg_Game_1.plist");
		loadFrameList(new String[] { "Fruit/Fruit.plist", "UI/GamePauseDailog_UI.plist", "Fruit/KeepCut.plist",
				"UI/GameResult_Dialog.plist", "green.plist", "orange.plist", "red.plist", "white.plist", "yellow.plist" });
	}

	@Override
	protected void initNodes() {
		background = createSprite("Bg_Game_1_Frame.jpg");
		background.setAnchorPoint(0.0F, 0.0F);
		background.setPosition(0.0F, 0.0F);
		scoreIcon = createSprite("Fruit_Sm_Right.png");
		scoreIcon.setPosition(35.0F, 429.0F);
		scoreLabel = CCLabelAtlas.label("0", "number/New_Num_x_18x24.png", 18, 24, '0');
		scoreLabel.setAnchorPoint(0.0F, 0.0F);
		scoreLabel.setPosition(80.0F, 433.0F);
		pauseButton = CCMenuItemSprite.item(createSprite("GamePauseDailog_UI_Btn_Pause.png"), this, "btnPause_CallBack");
		pauseButton.setPosition(60.0F, 58.0F);
		pauseButton.setPlaySoundEffect(262145);
		blade = CCBladeLayer.create(UserItemManager.getInstance().getSelectedBlade());
		creator = CCClcModeFruitCreator.getInstance();
		creator.setLayer(this);
		creator.init();
	}

	@Override
	protected void addNodes() {
		addChild(background, 0);
		addChild(creator.getRootNode(), 5);
		addChildren(10, scoreIcon, scoreLabel);
		addChildren(20, pauseButton);
		addChild(blade, 100);
	}

	@Override
	protected void onEnterScene() {
		super.onEnterScene();
		creator.start();
		schedule(creator);
		playMusic(true);
	}

	public void addScore(int points) {
		score = Math.max(0, score + points);
		scoreLabel.setString(String.valueOf(score));
	}

	public int getScore() {
		return score;
	}

	public void btnPause_CallBack(Object sender) {
		pauseGame();
	}

	/** Stops everything below the pause dialog; closing it resumes the game and the pause button. */
	@Override
	public void pauseGame() {
		if (!paused) {
			setPaused(true);
			setIsTouchEnabled(false);
			pauseButton.setIsEnabled(false);
			depthPauseSchedulerAndActions();
			CCGamePauseDialog dialog = CCGamePauseDialog.create(this);
			dialog.setOnCloseCallback(new LogicalHandleCallBack() {
				@Override
				public void handle() {
					pauseButton.setIsEnabled(true);
				}
			});
			dialog.show();
		}
	}

	@Override
	public void resumeGame() {
		if (paused) {
			setPaused(false);
			setIsTouchEnabled(true);
			depthResumeSchedulerAndActions();
		}
	}

	@Override
	protected void releaseInstance() {
		creator.release();
		instance = null;
	}

	@Override
	protected CCMenuItem[] getMenuItems() {
		return new CCMenuItem[] { pauseButton };
	}
}
