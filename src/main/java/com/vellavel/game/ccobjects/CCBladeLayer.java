/*
 * Tracks a touch swipe and cuts every whole fruit whose center lies close enough to each moved
 * segment, handing cut fruit to the running fruit creator. A touch start resets the count, the
 * first real move of a swipe plays the blade's sound once, and each move tests the segment from
 * the previous point. Ending the touch reports a combo when three or more fruit were cut.
 */
package com.vellavel.game.ccobjects;

import android.view.MotionEvent;

import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.util.SoundManager;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/** The swipe of the selected blade, cutting the fruit it crosses. */
public class CCBladeLayer extends CCLayer {
	/**
	 * cut counts fruit cut in the current touch; last is the previous touch point and is null
	 * between touches.
	 */
	private int bladeId, cut;
	private CGPoint last;
	private boolean swiped;

	public static CCBladeLayer create(BillingOrder blade) {
		CCBladeLayer layer = new CCBladeLayer();
		layer.bladeId = blade.getId();
		layer.setIsTouchEnabled(true);
		return layer;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		last = convertTouchToNodeSpace(event);
		cut = 0;
		swiped = false;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint p = convertTouchToNodeSpace(event);
		CCFruitCreator creator = CCFruitCreator.current;
		// Requiring a nonzero distance also keeps crosses from dividing by a zero-length segment.
		if (last != null && !isPaused() && !creator.isOver() && CGPoint.ccpDistance(last, p) > 0) {
			if (!swiped) {
				swiped = true;
				SoundManager.playEffect(SoundManager.getSwordSound(bladeId));
			}
			// Iterates over a copy because slice removes fruit from the root node during the loop;
			// only whole fruit carry Integer user data.
			for (CCNode fruit : new ArrayList<>(creator.getRootNode().getChildren())) {
				if (fruit.getUserData() instanceof Integer && crosses(fruit, last, p)) {
					cut++;
					creator.slice((CCSprite) fruit);
				}
			}
		}
		// last moves on even when paused or over, so the next segment starts from here.
		last = p;
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// A combo needs three or more cuts in one touch and is shown at the last touch point.
		if (cut >= 3) {
			CCFruitCreator.current.combo(this, cut, last);
		}
		// With last null, moves that arrive without a new touch start cut nothing.
		last = null;
		return true;
	}

	private static boolean crosses(CCNode fruit, CGPoint a, CGPoint b) {
		CGPoint c = fruit.getPosition(), ab = CGPoint.ccpSub(b, a);
		// t is the fruit center projected onto segment ab, clamped to 0..1; e.g. a (0, 0), b (10,
		// 0) and center (5, 3) give t 0.5 and distance 3, a cut when half the larger scaled side
		// exceeds 3.
		float t = Math.max(0, Math.min(1, ((c.x - a.x) * ab.x + (c.y - a.y) * ab.y) / (ab.x * ab.x + ab.y * ab.y)));
		return CGPoint.ccpDistance(c, CGPoint.ccpAdd(a, CGPoint.ccpMult(ab, t))) < Math.max(fruit.getContentSize().width,
				fruit.getContentSize().height) * fruit.getScale() / 2;
	}
}
