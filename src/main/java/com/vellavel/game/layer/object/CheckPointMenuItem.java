/*
 * Menu item for one level entry, drawn as a background sprite with the level number on it, a lock
 * icon when the lock state is 0, and up to three stars, all parented to the background.
 * Construction goes through create, which stores the data and then calls init to load each sprite
 * from the shared sprite frame cache. Selecting animates the scale to the current scale times
 * baseScale, and unselecting animates it back to 1. Both animations use one action tag, so
 * starting either stops the other. removeSelf detaches the item and then drops every sprite
 * reference and the data.
 */
package com.vellavel.game.layer.object;

import com.vellavel.game.data.model.CheckPointData;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class CheckPointMenuItem extends CCMenuItem {
	private CCSprite background;
	CCSprite lockIcon;
	CCLabelAtlas numberLabel;
	CCSprite[] starSprites;
	private CheckPointData data;
	/**
	 * scale factor applied to the current scale while selected
	 */
	private float baseScale;

	private CheckPointMenuItem(Object target, String selector,
			CheckPointData data) {
		super(target, selector);
		setData(data);
		init();
	}

	public static CheckPointMenuItem create(Object target, String selector,
			CheckPointData data) {
		return new CheckPointMenuItem(target, selector, data);
	}

	private CCSprite loadSprite(String key) {
		return CCSprite.sprite(loadSpriteFrame(key));
	}

	private void setData(CheckPointData data) {
		this.data = data;
	}

	/**
	 * Builds the digit atlas, where each glyph cell is 43x56 and the first cell maps to '0'. The
	 * label is anchored at bottom-centre at (73,82) on the background, at z 1. For example, level
	 * 12 renders two glyphs centred on that point.
	 */
	private void addNumberLabel(CCNode parent) {
		numberLabel = CCLabelAtlas.label("", "number/New_Num_x_41x56.png", 43,
				56, '0');
		numberLabel.setAnchorPoint(0.5f, 0);
		numberLabel.setPosition(73, 82);
		numberLabel.setString(String.valueOf(data.getLevelNumber()));
		parent.addChild(numberLabel, 1);
	}

	private CCSpriteFrame loadSpriteFrame(String key) {
		return CCSpriteFrameCache.sharedSpriteFrameCache()
				.getSpriteFrame(key);
	}

	/**
	 * The icon is added only when the lock state is 0. It is centred on the same point as the
	 * number, and its z of Integer.MAX_VALUE draws it over the number and the stars.
	 */
	private void addLockIcon(CCNode parent) {
		// add lock info
		if (data.getLockState() == 0) {
			String lockIconFrameKey = "CheckPoints_UI_Icon_Sp_Lock.png";
			lockIcon = loadSprite(lockIconFrameKey);
			lockIcon.setAnchorPoint(0.5f, 0.5f);
			lockIcon.setPosition(73, 82);
			parent.addChild(lockIcon, Integer.MAX_VALUE);
		}
	}

	private void addStars(CCNode parent) {
		// There are only three slots, so the count is clamped to 3 to keep the index in range; a
		// count of 5 shows 3 stars. A count of 0 or below creates no array, and starSprites stays
		// null.
		float[][] starPositions = { { 36, 43 }, { 78, 39 }, { 119, 34 } };
		// add star info
		int starNum = data.getStarCount();
		if (starNum > 3) {
			starNum = 3;
		}
		if (starNum > 0) {
			starSprites = new CCSprite[starNum];
			for (int i = 0; i < starNum; i++) {
				// add star information
				starSprites[i] = loadSprite("CheckPoints_UI_Icon_Sp_Star.png");
				starSprites[i].setAnchorPoint(0.5f, 0.5f);
				starSprites[i].setPosition(starPositions[i][0],
						starPositions[i][1]);
				parent.addChild(starSprites[i], 2);
			}
		}
	}

	/**
	 * Removes the children of the background before the background itself, then nulls every field.
	 * Each field is null-checked, so this is harmless after a partial init or a second call.
	 */
	private void clearSprites() {
		if (lockIcon != null) {
			lockIcon.removeSelf();
		}
		if (numberLabel != null) {
			numberLabel.removeSelf();
		}
		if (background != null) {
			background.removeSelf();
		}
		if (starSprites != null) {
			for (CCSprite node : starSprites) {
				if (node != null) {
					node.removeSelf();
				}
			}
		}
		// Data is cleared too, so getData returns null once the item has been removed.
		data = null;
		lockIcon = null;
		numberLabel = null;
		starSprites = null;
		background = null;
	}

	/**
	 * The background must exist before the helpers run, because they attach to it. Copying its
	 * size to the item makes the item's content size match the visible button.
	 */
	private void init() {
		background = loadSprite("CheckPoints_UI_Btn_MuIm_Point.png");
		background.setAnchorPoint(0, 0);
		background.setVisible(true);
		addChild(background);
		setContentSize(background.getContentSize());
		addNumberLabel(background);
		addLockIcon(background);
		addStars(background);
	}

	protected void scaleUp() {
		// Stops any running scale action with this tag first, so that a quick select and unselect
		// never leaves two scale actions fighting.
		stopAction(-1061138430);
		// The target is computed from the scale at call time. For example, scale 1 and baseScale
		// 1.2 give 1.2, but a call made mid-animation multiplies whatever the scale currently is.
		CCAction action = CCScaleTo.action(0.05f, getScale() * baseScale);
		action.setTag(-1061138430);
		this.runAction(action);
	}

	/**
	 * Must be set before the first selection, because the field defaults to 0 and scaleUp would
	 * then shrink the item to nothing.
	 */
	public void setBaseScale(float baseScale) {
		this.baseScale = baseScale;
	}

	protected void scaleDown() {
		stopAction(-1061138430);
		// Always returns to scale 1, whatever baseScale is.
		CCAction action = CCScaleTo.action(0.05f, 1);
		action.setTag(-1061138430);
		this.runAction(action);
	}

	public CheckPointData getData() {
		return data;
	}

	@Override
	public void removeSelf() {
		// Detaches from the parent first, then releases the child sprites and the data.
		super.removeSelf();
		clearSprites();
	}

	@Override
	public void selected() {
		super.selected();
		// Forces the background back to visible if it was hidden, before the scale animation runs.
		if (background != null && background.getVisible() == false) {
			background.setVisible(true);
		}
		scaleUp();
	}

	@Override
	public void unselected() {
		super.unselected();
		if (background != null && background.getVisible() == false) {
			background.setVisible(true);
		}
		scaleDown();
	}
}
