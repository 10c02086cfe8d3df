package com.vellavel.game.dialog;

import android.view.MotionEvent;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.SceneHelper;
import com.vellavel.game.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

/**
 * Base of the game's own dialogs: a layer added as a child over the layer that opens it, on a mask,
 * with its buttons; while it shows it takes every touch (none while paused under another dialog).
 */
public abstract class CCGameDialog extends CCGameLayer {
	protected final CCGameLayer layer;
	private final List<CCMenuItem> buttons = new ArrayList<CCMenuItem>();
	private LogicalHandleCallBack onClose;

	protected CCGameDialog(CCGameLayer layer) {
		this.layer = layer;
	}

	public void setOnCloseCallback(LogicalHandleCallBack callback) {
		onClose = callback;
	}

	/** A child of the layer, not of the scene, so the scene keeps its one layer. */
	public void show() {
		layer.addChild(this, 1000);
	}

	protected void close() {
		removeSelf();
		if (onClose != null) {
			onClose.handle();
		}
	}

	public void btnClose_CallBack(Object sender) {
		close();
	}

	protected void addPanel(String frame) {
		CCSprite panel = createSprite(frame);
		panel.setPosition(400.0F, 240.0F);
		addChild(panel, 1);
	}

	protected CCMenuItemSprite addButton(String frame, String selector, float x, float y) {
		CCMenuItemSprite button = CCMenuItemSprite.item(createSprite(frame), this, selector);
		button.setPosition(x, y);
		button.setPlaySoundEffect(262145);
		buttons.add(button);
		addChild(button, 2);
		return button;
	}

	@Override
	protected void loadResources() {
	}

	@Override
	protected void addNodes() {
		addChild(UiHelper.createPointSpriteSized(ccColor3B.ccBLACK, 0.6F, SceneHelper.winSize), 0);
	}

	@Override
	protected void releaseInstance() {
	}

	@Override
	public void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -128, true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return onTouch(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return onTouch(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return onTouch(event);
	}

	private boolean onTouch(MotionEvent event) {
		if (isPaused()) {
			return false;
		}
		handleMenuTouch(event, buttons.toArray(new CCMenuItem[buttons.size()]));
		return true;
	}
}
