/*
 * Classic mode game screen. It loads the game frames, adds the fruit creator's root node, the
 * score label, a pause button and the blade layer, then starts and schedules the creator once the
 * scene is shown. Pausing flips the paused flag, touch and the pause button together, pauses every
 * node in the tree and opens the pause dialog. That dialog's resume button calls resumeGame.
 */
package com.vellavel.game.layer;

import com.vellavel.game.ccobjects.CCBladeLayer;
import com.vellavel.game.ccobjects.CCClcModeFruitCreator;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.dialog.CCGamePauseDialog;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.SoundKind;
import com.vellavel.game.util.SoundManager;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabelAtlas;

/** The classic game: fruit thrown until three fall uncut. */
public class CCClcModeGameLayer extends CCGameLayer {
	private CCClcModeFruitCreator creator;
	private CCLabelAtlas scoreLabel;
	private CCMenuItemSprite pauseButton;
	private int score;

	public static CCClcModeGameLayer getInstance() {
		return new CCClcModeGameLayer();
	}

	@Override
	public String getTitle() {
		return "经典模式";
	}

	@Override
	protected void loadResources() {
		// The background plist goes through the shared loader, so its frames stay cached after
		// exit. The list below is tracked and removed in onExit.
		loadSharedSpriteFrames("background/Bg_Game_1.plist");
		loadFrameList(new String[] { "Fruit/Fruit.plist", "UI/GamePauseDailog_UI.plist", "Fruit/KeepCut.plist",
				"UI/GameResult_Dialog.plist", "green.plist", "orange.plist", "red.plist", "white.plist", "yellow.plist" });
	}

	@Override
	protected void addNodes() {
		addBackground("Bg_Game_1_Frame.jpg");
		creator = CCClcModeFruitCreator.getInstance();
		creator.setLayer(this);
		creator.init();
		// The creator's root node sits at z 5, above the background and below the HUD at 10 and
		// the blade layer at 100.
		addChild(creator.getRootNode(), 5);
		addAt(createSprite("Fruit_Sm_Right.png"), 10, 35, 429);
		scoreLabel = addAt(CCLabelAtlas.label("0", "number/New_Num_x_18x24.png", 18, 24, '0'), 10, 80, 433);
		pauseButton = addButton("GamePauseDailog_UI_Btn_Pause.png", "btnPause_CallBack", 60, 58);
		addChild(CCBladeLayer.create(UserItemManager.getInstance().getSelectedBlade()), 100);
	}

	@Override
	protected void onEnterScene() {
		// The super call turns touch on and logs the page visit before the creator starts.
		super.onEnterScene();
		creator.start();
		schedule(creator);
		SoundManager.playSoundKind(SoundKind.CCNewGameLayer, true);
	}

	public void addScore(int points) {
		// The score is clamped at zero: from 3, a change of -5 gives 0, not -2.
		score = Math.max(0, score + points);
		scoreLabel.setString(String.valueOf(score));
	}

	public int getScore() {
		return score;
	}

	public void btnPause_CallBack(Object sender) {
		pauseGame();
	}

	@Override
	public void pauseGame() {
		// The paused guard stops a second tap from opening a second dialog or pausing twice.
		if (!paused) {
			togglePause();
			// The whole node tree is paused before the dialog is shown.
			depthPauseSchedulerAndActions();
			CCGamePauseDialog.create(this).show();
		}
	}

	@Override
	public void resumeGame() {
		if (paused) {
			togglePause();
			depthResumeSchedulerAndActions();
		}
	}

	private void togglePause() {
		// The flag is flipped first, so touch and the pause button follow its new value: both go
		// off on pause and back on on resume.
		setPaused(!paused);
		setIsTouchEnabled(!paused);
		pauseButton.setIsEnabled(!paused);
	}

	@Override
	protected void releaseInstance() {
		// Called from the base onExit, so the creator is released whenever the layer leaves the
		// stage.
		creator.release();
	}
}
