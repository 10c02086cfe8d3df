package com.vellavel.game.ccobjects;

import android.view.MotionEvent;

import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.util.SoundManager;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/** The swipe of the selected blade, cutting the fruit it crosses. */
public class CCBladeLayer extends CCLayer {
	private static final String JUICE_OF = "24124342431200103";
	private static final String[] JUICES = { "green", "orange", "red", "white", "yellow" };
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
		if (last != null && !isPaused() && !creator.isOver() && CGPoint.ccpDistance(last, p) > 0) {
			if (!swiped) {
				swiped = true;
				SoundManager.playEffect(SoundManager.getSfxSound(bladeId));
			}
			for (CCNode fruit : new ArrayList<>(creator.getRootNode().getChildren())) {
				if (fruit.getUserData() instanceof Integer && crosses(fruit, last, p)) {
					slice(creator, (CCSprite) fruit);
				}
			}
		}
		last = p;
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (cut >= 3) {
			CCFruitCreator creator = CCFruitCreator.current;
			SoundManager.playEffect(SoundManager.getComboSound(Math.min(cut, 12)));
			creator.score(cut);
			CCSprite title = creator.add(this, "KeepCut_Title.png", last, 0);
			CCLabelAtlas count = CCLabelAtlas.label("" + cut, "number/New_Num_x_20x26.png", 20, 26, '0');
			count.setPosition(170, 15);
			title.addChild(count);
			creator.removeAfter(title, CCFadeOut.action(1));
		}
		last = null;
		return true;
	}

	private static boolean crosses(CCNode fruit, CGPoint a, CGPoint b) {
		CGPoint c = fruit.getPosition(), ab = CGPoint.ccpSub(b, a);
		float t = Math.max(0, Math.min(1, ((c.x - a.x) * ab.x + (c.y - a.y) * ab.y) / (ab.x * ab.x + ab.y * ab.y)));
		float r = Math.max(fruit.getContentSize().width, fruit.getContentSize().height) * fruit.getScale() / 2;
		return CGPoint.ccpDistance(c, CGPoint.ccpAdd(a, CGPoint.ccpMult(ab, t))) < r;
	}

	private void slice(CCFruitCreator creator, CCSprite fruit) {
		int type = (Integer) fruit.getUserData();
		String name = CCFruitCreator.NAMES[type - 10001];
		CCNode root = fruit.getParent();
		CGPoint at = fruit.getPosition();
		fruit.removeSelf();
		cut++;
		SoundManager.playEffect(SoundManager.getImpactSound(type));
		if (type == CCFruitCreator.BOMB) {
			String[] frames = { "Fruit_Lz_BlowUp_Anim_1.png", "Fruit_Lz_BlowUp_Anim_2.png", "Fruit_Lz_BlowUp_Anim_3.png" };
			creator.removeAfter(creator.add(root, frames[0], at, 0),
					CCAnimate.action(CCAnimation.animation("", 0.1F, creator.layer.getSpriteFrames(frames)), false));
		} else {
			String[] parts = { "Juice_" + JUICES[JUICE_OF.charAt(type - 10001) - '0'], "Fruit_" + name + "_Left", "Fruit_" + name + "_Right" };
			for (int i = 0; i < 3; i++) {
				float dx = i == 0 ? 0 : i * 120 - 180;
				creator.removeAfter(creator.add(root, parts[i] + ".png", at, i == 0 ? -1 : 0),
						CCSpawn.actions(CCMoveBy.action(1, CGPoint.ccp(dx, i == 0 ? 0 : -500)), CCRotateBy.action(1, dx), CCFadeOut.action(1)));
			}
		}
		creator.score(type == CCFruitCreator.BOMB ? -5 : 1);
		creator.onSliced(type, fruit);
	}
}
