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

/**
 * Base of the game's screens. onEnter builds the layer in a fixed order (loading view, resources,
 * nodes, adding them, then onEnterScene); onExit lets the subclass drop its instance and then
 * drops the sprite frames the layer loaded for itself.
 */
public abstract class CCGameLayer extends CCLayer {
	protected boolean paused;
	private String previousTitle;
	private CCNode loadingBackground;
	private final List<String> frameFiles = new ArrayList<String>();

	public abstract String getTitle();

	protected void initLoadingView() {
	}

	protected abstract void loadResources();

	protected abstract void initNodes();

	protected abstract void addNodes();

	protected abstract void releaseInstance();

	protected void onEnterScene() {
		setIsTouchEnabled(true);
		onSceneShown(getPreviousTitle(), getTitle());
	}

	@Override
	public void onEnter() {
		super.onEnter();
		try {
			initLoadingView();
			loadResources();
			initNodes();
			addNodes();
			if (loadingBackground != null) {
				loadingBackground.removeSelf();
				loadingBackground = null;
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
		for (String file : frameFiles) {
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFramesFromFile(file);
		}
		frameFiles.clear();
	}

	protected void setLoadingBackground(CCNode node) {
		loadingBackground = node;
	}

	/** Frames kept while the game runs, shared by several layers. */
	protected void loadSharedSpriteFrames(String plist) {
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(plist);
	}

	/** Frames of this layer only, dropped when it exits. */
	protected void loadSpriteFrames(String plist) {
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(plist);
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
		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
		for (String name : names) {
			frames.add(getSpriteFrame(name));
		}
		return frames;
	}

	public CCSprite createSprite(String frameName) {
		return CCSprite.sprite(getSpriteFrame(frameName));
	}

	/** Adds the nodes at z, skipping nulls and nodes that already have a parent. */
	protected void addChildren(int z, CCNode... nodes) {
		for (CCNode node : nodes) {
			if (node != null && node.getParent() == null) {
				addChild(node, z);
			}
		}
	}

	/**
	 * Menu handling for touch events: down selects the enabled, shown item under the touch, a move
	 * off it unselects it, and up on it plays its sound and activates it.
	 */
	protected void handleMenuTouch(MotionEvent event, CCMenuItem[] items) {
		int action = event.getActionMasked();
		for (CCMenuItem item : items) {
			if (item == null || item.getParent() == null) {
				continue;
			}
			boolean hit = item.isEnabled() && isShown(item)
					&& CGRect.containsPoint(item.getBoundingBox(), item.getParent().convertTouchToNodeSpace(event));
			if (action == MotionEvent.ACTION_DOWN && hit) {
				item.selected();
			} else if (action == MotionEvent.ACTION_MOVE && !hit && item.isSelected()) {
				item.unselected();
			} else if (action == MotionEvent.ACTION_UP && item.isSelected()) {
				item.unselected();
				if (hit) {
					SoundManager.playEffectByKey(item.getPlaySoundEffect());
					item.activate();
				}
			}
		}
	}

	/** The menu items the layer's touches reach unless the layer routes its touches itself. */
	protected CCMenuItem[] getMenuItems() {
		return new CCMenuItem[0];
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		handleMenuTouch(event, getMenuItems());
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		handleMenuTouch(event, getMenuItems());
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		handleMenuTouch(event, getMenuItems());
		return false;
	}

	protected void handleMenuListTouch(List list, MotionEvent event) {
		List<CCMenuItem> items = new ArrayList<CCMenuItem>();
		for (Object node : list) {
			if (node instanceof CCMenuItem) {
				items.add((CCMenuItem) node);
			}
		}
		handleMenuTouch(event, items.toArray(new CCMenuItem[items.size()]));
	}

	private static boolean isShown(CCNode node) {
		for (CCNode n = node; n != null; n = n.getParent()) {
			if (!n.getVisible()) {
				return false;
			}
		}
		return true;
	}

	/** An instant action turning this layer's touch on or off. */
	protected CallbackAction createStateAction(final boolean touchEnabled) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				setIsTouchEnabled(touchEnabled);
			}
		});
	}

	protected CallbackAction createLayerSwitchAction(final CCGameLayer next) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				switchToLayer(next);
			}
		});
	}

	public void switchToLayer(CCGameLayer next) {
		switchToLayer(next, getLayerId(), 0);
	}

	/** Mode 1 shows the next layer after a one-second transition; 0 replaces the scene at once. */
	public void switchToLayer(CCGameLayer next, int fromLayerId, int mode) {
		ErrorLogger.debug("Layer", fromLayerId + " -> " + next.getTitle());
		CCScene scene = CCScene.node();
		scene.addChild(next);
		SceneHelper.registerScene(scene);
		CCDirector.sharedDirector().replaceScene(mode == 1 ? SceneTransition.transition(1.0F, scene) : scene);
	}

	/** The back button at the top left, calling this layer's backBtn_CallBack. */
	protected CCMenuItemSprite createBackButton(String frame) {
		CCMenuItemSprite button = CCMenuItemSprite.item(createSprite(frame), this, "backBtn_CallBack");
		button.setPosition(41.0F, 439.0F);
		button.setSafePressMode(true);
		button.setSafeResponseTime(1.25F);
		button.setPlaySoundEffect(327681);
		return button;
	}

	/** Leaves for the previous layer with touch off, mode as in switchToLayer. */
	protected void switchBack(CCGameLayer previous, int mode) {
		setIsTouchEnabled(false);
		previous.setPreviousTitle(getTitle());
		switchToLayer(previous, getLayerId(), mode);
	}

	/** Adds the layer over this one in the running scene. */
	public void showLayer(CCGameLayer layer) {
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
		GlobalState.logEvent(title, "进入页面", String.valueOf(previous));
	}

	public void logEvent(String event) {
		GlobalState.logEvent(getTitle(), event);
	}

	public void logEvent(String prefix, String event) {
		GlobalState.logEvent(getTitle(), prefix + event);
	}

	protected void playMusic(boolean loop) {
		SoundManager.playSoundKind(getSoundOwner(), loop);
	}

	/** The music owner named after this layer's class, or null for a layer without music. */
	protected SoundKind getSoundOwner() {
		for (SoundKind kind : SoundKind.values()) {
			if (kind.name().equals(getClass().getSimpleName())) {
				return kind;
			}
		}
		return null;
	}

	/** An instant action playing the sound effect n times. */
	protected CallbackAction createSoundAction(final int soundId, final int n) {
		return CallbackAction.action(new LogicalHandleCallBack() {
			@Override
			public void handle() {
				for (int i = 0; i < n; i++) {
					SoundManager.playEffect(soundId);
				}
			}
		});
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

	/** Pauses this node and every node below it. */
	public void depthPauseSchedulerAndActions() {
		depthPause(this, true);
	}

	public void depthResumeSchedulerAndActions() {
		depthPause(this, false);
	}

	private static void depthPause(CCNode node, boolean pause) {
		if (pause) {
			node.pauseSchedulerAndActions();
		} else {
			node.resumeSchedulerAndActions();
		}
		for (CCNode child : new ArrayList<CCNode>(node.getChildren())) {
			depthPause(child, pause);
		}
	}
}
