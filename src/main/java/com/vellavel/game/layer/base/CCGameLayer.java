/*
 * Base of every game screen. onEnter builds the screen in a fixed order: loading view, resources,
 * nodes and added nodes, then removal of the loading background, then onEnterScene. onExit lets
 * the subclass release and removes from the frame cache only the plists loaded through
 * loadSpriteFrames. Touch is handled by hand: each touch phase runs over the menus list and
 * selects, unselects or activates items, and it is skipped while paused. Screen changes go through
 * switchAway, which turns touch off, passes the title on for the visit log and replaces the scene.
 */
package com.vellavel.game.layer.base;

import android.view.MotionEvent;

import com.vellavel.game.actions.CallbackAction;
import com.vellavel.game.actions.SceneTransition;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.GlobalState;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.SceneHelper;
import com.vellavel.game.util.SoundKind;
import com.vellavel.game.util.SoundManager;
import com.vellavel.game.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGRect;

/** Base of the game's screens: builds them in onEnter, drops their own frames in onExit. */
public abstract class CCGameLayer extends CCLayer {
	/**
	 * Set only through setPaused. Subclasses such as the classic mode layer use it to guard pause
	 * and resume.
	 */
	protected boolean paused;
	/**
	 * The items tested on every touch. addButton appends here, so the first button added, such as
	 * the menu screen's back button, is index 0.
	 */
	protected final List<CCMenuItem> menus = new ArrayList<>();
	private String previousTitle;
	private CCNode loadingBackground;
	/**
	 * Plists whose frames belong to this layer alone and are dropped from the cache in onExit.
	 */
	private final List<String> frameFiles = new ArrayList<>();

	public abstract String getTitle();

	protected void initLoadingView() {
	}

	protected void loadResources() {
	}

	protected void initNodes() {
	}

	protected void addNodes() {
	}

	protected void releaseInstance() {
	}

	/**
	 * Overriding layers must call super to get touch back on and the visit logged.
	 */
	protected void onEnterScene() {
		setIsTouchEnabled(true);
		onSceneShown(previousTitle, getTitle());
	}

	@Override
	public void onEnter() {
		super.onEnter();
		try {
			initLoadingView();
			// Resources load before any nodes are made because createSprite reads frames from the
			// cache. Any exception is logged and skips the rest of the steps.
			loadResources();
			initNodes();
			addNodes();
			// Removed only after every node exists, so it covers the build.
			if (loadingBackground != null) {
				loadingBackground.removeSelf();
			}
			onEnterScene();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		releaseInstance();
		// Frames from loadSharedSpriteFrames are not listed here and stay cached.
		for (String file : frameFiles) {
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFramesFromFile(file);
		}
		frameFiles.clear();
	}

	protected void setLoadingBackground(CCNode node) {
		loadingBackground = node;
	}

	protected void loadSharedSpriteFrames(String plist) {
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(plist);
	}

	protected void loadSpriteFrames(String plist) {
		loadSharedSpriteFrames(plist);
		frameFiles.add(plist);
	}

	protected void loadFrameList(String[] plists) {
		for (String plist : plists) {
			loadSpriteFrames(plist);
		}
	}

	public CCSpriteFrame getSpriteFrame(String name) {
		return CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name);
	}

	public ArrayList<CCSpriteFrame> getSpriteFrames(String[] names) {
		ArrayList<CCSpriteFrame> frames = new ArrayList<>();
		for (String name : names) {
			frames.add(getSpriteFrame(name));
		}
		return frames;
	}

	public CCSprite createSprite(String frameName) {
		return CCSprite.sprite(getSpriteFrame(frameName));
	}

	protected void addChildren(int z, CCNode... nodes) {
		for (CCNode node : nodes) {
			// Null nodes and nodes that already have a parent are skipped.
			if (node != null && node.getParent() == null) {
				addChild(node, z);
			}
		}
	}

	/**
	 * Returns the same node with its own type, so callers keep a label or a menu item without a
	 * cast.
	 */
	protected <T extends CCNode> T addAt(T node, int z, float x, float y) {
		node.setPosition(x, y);
		addChild(node, z);
		return node;
	}

	protected CCSprite addBackground(String frame) {
		CCSprite background = addAt(createSprite(frame), 0, 0, 0);
		// The bottom-left anchor at the origin makes the frame fill the screen from the corner.
		background.setAnchorPoint(0, 0);
		return background;
	}

	protected void loadMenuScreen(String ui) {
		loadSharedSpriteFrames("background/Bg_Shared_XX.plist");
		loadSpriteFrames("UI/" + ui + ".plist");
		addBackground("Bg_Shared_XX_Frame.png");
		// The back button is the first entry in menus, and some subclasses rely on that.
		CCMenuItemSprite button = addButton(ui + "_Btn_Back.png", "backBtn_CallBack", 41, 439);
		button.setSafePressMode(true);
		button.setSafeResponseTime(1.25F);
		button.setPlaySoundEffect(327681);
	}

	protected CCMenuItemSprite addButton(String frame, String selector, float x, float y) {
		// Buttons sit at z 20, above most content, and each one is registered in menus for the
		// hand-run touch handling.
		CCMenuItemSprite button = addAt(CCMenuItemSprite.item(createSprite(frame), this, selector), 20, x, y);
		button.setPlaySoundEffect(262145);
		menus.add(button);
		return button;
	}

	protected void handleMenuTouch(MotionEvent event, CCMenuItem[] items) {
		int action = event.getActionMasked();
		for (CCMenuItem item : items) {
			if (item == null || item.getParent() == null) {
				continue;
			}
			// A hit needs the item enabled, the touch inside its bounding box in the parent's
			// space, and every ancestor visible.
			boolean hit = item.isEnabled() && CGRect.containsPoint(item.getBoundingBox(), item.getParent().convertTouchToNodeSpace(event));
			for (CCNode node = item; node != null; node = node.getParent()) {
				hit &= node.getVisible();
			}
			if (action == MotionEvent.ACTION_DOWN && hit) {
				item.selected();
			} else if (item.isSelected() && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE && !hit)) {
				item.unselected();
				if (action == MotionEvent.ACTION_UP && hit) {
					SoundManager.playEffectByKey(item.getPlaySoundEffect());
					item.activate();
				}
			}
		}
	}

	protected void handleMenuListTouch(List list, MotionEvent event) {
		// Iterates over a copy, so a callback that changes the list, such as a grid rebuild,
		// cannot break the loop.
		for (Object node : list.toArray()) {
			if (node instanceof CCMenuItem) {
				handleMenuTouch(event, new CCMenuItem[] { (CCMenuItem) node });
			}
		}
	}

	private boolean touchMenus(MotionEvent event) {
		if (!isPaused()) {
			handleMenuListTouch(menus, event);
		}
		// While paused, menus are ignored and false is returned for every touch phase.
		return !isPaused();
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return touchMenus(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return touchMenus(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return touchMenus(event);
	}

	protected CallbackAction createStateAction(boolean touchEnabled) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				setIsTouchEnabled(touchEnabled);
			}
		});
	}

	/**
	 * Wrapped as an action so a switch can run at the end of an action sequence.
	 */
	protected CallbackAction createLayerSwitchAction(CCGameLayer next) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				switchToLayer(next);
			}
		});
	}

	protected CallbackAction createSoundAction(int soundId, int n) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				for (int i = 0; i < n; i++) {
					SoundManager.playEffect(soundId);
				}
			}
		});
	}

	public void switchToLayer(CCGameLayer next) {
		// The identity hash only tags the debug log of the switch.
		switchToLayer(next, getLayerId(), 0);
	}

	public void switchToLayer(CCGameLayer next, int fromLayerId, int mode) {
		ErrorLogger.debug("Layer", fromLayerId + " -> " + next.getTitle());
		CCScene scene = CCScene.node();
		scene.addChild(next);
		SceneHelper.registerScene(scene);
		// Mode 1 wraps the new scene in a transition; any other mode replaces it at once.
		CCDirector.sharedDirector().replaceScene(mode == 1 ? SceneTransition.transition(1, scene) : scene);
	}

	protected void switchAway(CCGameLayer next, int mode) {
		// Touch goes off first so no further tap reaches this layer while the scene changes.
		setIsTouchEnabled(false);
		next.setPreviousTitle(getTitle());
		switchToLayer(next, getLayerId(), mode);
	}

	public void showLayer(CCGameLayer layer) {
		// The new layer goes in the same parent one z step above, over this one.
		getParent().addChild(layer, getZOrder() + 1);
	}

	public void setPreviousTitle(String title) {
		previousTitle = title;
	}

	public String getPreviousTitle() {
		return previousTitle;
	}

	public int getLayerId() {
		return System.identityHashCode(this);
	}

	protected void onSceneShown(String previous, String title) {
		GlobalState.logEvent(title, "进入页面", previous);
	}

	public void logEvent(String event) {
		GlobalState.logEvent(getTitle(), event);
	}

	public void logEvent(String prefix, String event) {
		logEvent(prefix + event);
	}

	protected void payEnded(String result) {
		// Re-enables the touch turned off when a purchase began, then logs the result under the
		// RMBBUY_ prefix.
		setIsTouchEnabled(true);
		logEvent("RMBBUY_", result);
	}

	public void handlePayFailure() {
		payEnded("购买失败");
		UiHelper.showMessage("购买失败");
	}

	public void handlePayCancel() {
		payEnded("购买取消");
	}

	protected void playMusic(boolean loop) {
		SoundManager.playSoundKind(getSoundOwner(), loop);
	}

	protected SoundKind getSoundOwner() {
		// The enum constant must match the class's simple name, or valueOf throws
		// IllegalArgumentException.
		return SoundKind.valueOf(getClass().getSimpleName());
	}

	public void pauseGame() {
	}

	public void resumeGame() {
	}

	public void requestPause() {
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void depthPauseSchedulerAndActions() {
		depthPause(this, true);
	}

	public void depthResumeSchedulerAndActions() {
		depthPause(this, false);
	}

	/**
	 * Pauses or resumes this node, then recurses through every child, so nested actions stop too.
	 */
	private static void depthPause(CCNode node, boolean pause) {
		if (pause) {
			node.pauseSchedulerAndActions();
		} else {
			node.resumeSchedulerAndActions();
		}
		for (CCNode child : node.getChildren()) {
			depthPause(child, pause);
		}
	}
}
