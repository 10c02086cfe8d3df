/*
 * Drives one level's fruit: each update counts down and throws one to three fruit on random arcs
 * until isOver, then ends the level. Fruit are sprites under rootNode tagged with their type as
 * Integer user data; CCBladeLayer reaches this object through the static current and calls slice
 * and combo, which spawn pieces, add score and report events. init must run before throwing, and
 * setup before targets can be picked. endLevel saves the record, shows the result dialog and after
 * three seconds switches layers; subclasses override isOver, score, onSliced and endLevel.
 */
package com.vellavel.game.ccobjects;

import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.manager.LayerStateTracker;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCCheckPointsLayer;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.SoundManager;

import java.util.Random;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/** Throws the level's fruit, breaks the cut ones and ends the level when time is up. */
public class CCFruitCreator implements UpdateCallback {
	/**
	 * Image name parts indexed by fruit type minus 10001, so types run from 10001 to 10017.
	 */
	private static final String[] NAMES = { "Pg", "Tz", "Jz", "Xg", "Xj", "Sm", "Nm", "Cm", "Bl", "Hg", "Mg", "Yt", "Pt", "Mht", "Hmg",
			"Lq", "Lz" };
	/**
	 * One digit per type, in NAMES order, giving the index of the juice color in JUICES; type
	 * 10001 reads the first digit.
	 */
	private static final String JUICE_OF = "24124342431200103";
	private static final String[] JUICES = { "green", "orange", "red", "white", "yellow" };
	/**
	 * The last type; slicing it plays the blow-up frames and costs five points.
	 */
	private static final int BOMB = 10017;
	private static CCFruitCreator instance;
	/**
	 * Set by init; CCBladeLayer finds the running creator here, whichever subclass it is.
	 */
	static CCFruitCreator current;
	private final Random random = new Random();
	CCGameLayer layer;
	private CCGameLayer next;
	private CCNode rootNode;
	private CheckPointInfo info;
	/**
	 * Seconds left before the next throw, counted down by update.
	 */
	private float nextThrow;

	public static CCFruitCreator getInstance() {
		return instance != null ? instance : (instance = new CCFruitCreator());
	}

	public void setLayer(CCGameLayer layer) {
		this.layer = layer;
	}

	private CCNewGameLayer game() {
		return (CCNewGameLayer) layer;
	}

	public void init() {
		rootNode = CCNode.node();
		current = this;
	}

	/**
	 * Zeroes each target key's progress so that CheckPointData2.addCount counts it; only the level
	 * data and its step rules are used.
	 */
	public void setup(int chapter, int stage, int seconds, boolean timed, int mode) {
		CheckPointData2 data = game().getLevelData();
		info = LayerStateTracker.getInstance().getStepInfo(data);
		for (int key : info.targetKeys) {
			data.setProgress(key, 0);
		}
	}

	public void start() {
		nextThrow = 0.5F;
	}

	public CCNode getRootNode() {
		return rootNode;
	}

	@Override
	public void update(float d) {
		// Once over, endLevel runs; showResult unschedules this object, so that happens once.
		if (isOver()) {
			endLevel();
		} else if ((nextThrow -= d) <= 0) {
			nextThrow = 1.2F;
			// nextInt(3) gives 0 to 2 and the loop includes 0, so each group holds one to three
			// fruit.
			for (int n = random.nextInt(3); n >= 0; n--) {
				throwFruit(null);
			}
			SoundManager.playEffect(SoundManager.getThrowSound(1));
		}
	}

	public boolean isOver() {
		return game().isTimeUp();
	}

	public void throwFruit(Object sender) {
		int type = pickType();
		// Starts 50 below the bottom at an x from 100 to 699.
		CCSprite fruit = add(rootNode, "Fruit_" + NAMES[type - 10001] + ".png", CGPoint.ccp(100 + random.nextInt(600), -50), 0);
		fruit.setUserData(type);
		// The fruit rises 300 to 449 easing out over 1.2 s, then falls that height plus 100 easing
		// in, drifting dx (-75 to 74) each way and turning dx * 4 degrees; e.g. height 400 and dx
		// 50 end at y -150, 100 to the right, where removeNode takes it.
		float height = 300 + random.nextInt(150), dx = random.nextInt(150) - 75;
		removeAfter(fruit, CCSpawn.actions(CCSequence.actions(CCEaseOut.action(CCMoveBy.action(1.2F, CGPoint.ccp(dx, height)), 2),
				CCEaseIn.action(CCMoveBy.action(1.2F, CGPoint.ccp(dx, -height - 100)), 2)), CCRotateBy.action(2.4F, dx * 4)));
	}

	void throwFeast(float seconds) {
		// One fruit every 0.25 s, seconds * 4 times with the fraction dropped, e.g. 5 s throws 20;
		// this repeat runs on rootNode beside the update countdown.
		rootNode.runAction(CCRepeat.action(CCSequence.actions(CCDelayTime.action(0.25F), CCCallFuncN.action(this, "throwFruit")),
				(int) (seconds * 4)));
	}

	private int pickType() {
		// Before setup sets info there are no targets and no bombs.
		int[] keys = info == null ? new int[0] : info.targetKeys;
		// Roll 0 to 5: rolls 0 and 1 throw that target key when it exists, keys 0 and 10 both
		// becoming bonus fruit; e.g. keys {10005, 10008} make each a 1 in 6 pick.
		int pick = random.nextInt(6);
		if (pick < 2 && pick < keys.length) {
			return keys[pick] <= 10 ? GameConfig.EVENT_BONUS_FRUIT : keys[pick];
		}
		// A 5 on a bomb step throws a bomb; every other roll throws one of types 10001 to 10015.
		return pick == 5 && info != null && info.blowUp ? BOMB : 10001 + random.nextInt(15);
	}

	/**
	 * The sprite comes from the game layer's frames, so setLayer must run first.
	 */
	CCSprite add(CCNode parent, String frame, CGPoint at, int z) {
		CCSprite sprite = layer.createSprite(frame);
		sprite.setPosition(at);
		parent.addChild(sprite, z);
		return sprite;
	}

	void removeAfter(CCNode node, CCFiniteTimeAction action) {
		// Runs the action and then removeNode, which the classic subclass overrides to count
		// misses.
		node.runAction(CCSequence.actions(action, CCCallFuncN.action(this, "removeNode")));
	}

	public void removeNode(Object node) {
		((CCNode) node).removeSelf();
	}

	void slice(CCSprite fruit) {
		int type = (Integer) fruit.getUserData();
		String name = "Fruit_" + NAMES[type - 10001];
		CGPoint at = fruit.getPosition();
		// The fruit leaves the tree before its pieces are added at its last position.
		fruit.removeSelf();
		SoundManager.playEffect(SoundManager.getImpactSound(type));
		if (type == BOMB) {
			String[] frames = { "Fruit_Lz_BlowUp_Anim_1.png", "Fruit_Lz_BlowUp_Anim_2.png", "Fruit_Lz_BlowUp_Anim_3.png" };
			// Three frames at 0.1 s each, removed when the animation ends.
			removeAfter(add(rootNode, frames[0], at, 0), CCAnimate.action(CCAnimation.animation("", 0.1F, layer.getSpriteFrames(frames)), false));
		} else {
			// Piece 0 is the juice splash, drawn behind at z -1 and left in place; halves 1 and 2
			// get dx -60 and 60, falling 500 while turning dx degrees, and all three fade over 1
			// s.
			String[] parts = { "Juice_" + JUICES[JUICE_OF.charAt(type - 10001) - '0'], name + "_Left", name + "_Right" };
			for (int i = 0; i < 3; i++) {
				float dx = i == 0 ? 0 : i * 120 - 180;
				removeAfter(add(rootNode, parts[i] + ".png", at, i == 0 ? -1 : 0),
						CCSpawn.actions(CCMoveBy.action(1, CGPoint.ccp(dx, i == 0 ? 0 : -500)), CCRotateBy.action(1, dx), CCFadeOut.action(1)));
			}
		}
		// A bomb costs five points and any other type earns one.
		score(type == BOMB ? -5 : 1);
		// fruit is passed after it has left the tree.
		onSliced(type, fruit);
	}

	void combo(CCNode parent, int cut, CGPoint at) {
		// Combo sounds stop rising at 12 cuts; the combo adds one point per fruit cut.
		SoundManager.playEffect(SoundManager.getComboSound(Math.min(cut, 12)));
		score(cut);
		CCSprite title = add(parent, "KeepCut_Title.png", at, 0);
		// The count is drawn from a digit atlas starting at '0' and placed at (170, 15) inside the
		// title.
		CCLabelAtlas count = CCLabelAtlas.label("" + cut, "number/New_Num_x_20x26.png", 20, 26, '0');
		count.setPosition(170, 15);
		title.addChild(count);
		removeAfter(title, CCFadeOut.action(1));
	}

	/**
	 * Any target below its count gives zero stars whatever the score; untracked keys read -1 and
	 * fail. Otherwise one star per star score reached, e.g. step 3 ({18, 28, 38}) with score 30
	 * gets two.
	 */
	public static int getStars(CheckPointInfo info, CheckPointData2 data) {
		int[] keys = info.targetKeys;
		for (int i = 0; i < keys.length; i++) {
			if (data.getProgress(keys[i]) < info.targets[i]) {
				return 0;
			}
		}
		int stars = 0;
		for (int score : info.starScores) {
			stars += data.getScore() >= score ? 1 : 0;
		}
		return stars;
	}

	void score(int points) {
		game().getLevelData().addScore(points);
		game().addScore(points);
	}

	void onSliced(int type, CCSprite fruit) {
		GameConfig.getInstance().dispatchEvent(game(), type, 1);
		if (game().getLevelData().getChapter() == 2) {
			game().onFruitSliced(fruit);
		}
	}

	void endLevel() {
		// Blade touches stop first so no slice lands after the stars are counted.
		game().getBladeLayer().setIsTouchEnabled(false);
		CheckPointData2 data = game().getLevelData();
		int stars = getStars(info, data);
		// saveLevel keeps the best result and unlocks the next level when stars is above zero.
		CheckpointRecordManager.getInstance().saveLevel(data.getChapter(), data.getStage(), stars, data.getScore());
		CCSprite result = showResult(stars, data.getScore(), CCCheckPointsLayer.getInstance());
		for (int i = 0; i < 3; i++) {
			// Three stars at x 130, 250 and 370, lit for each star earned.
			add(result, "GameResult_Dialog_Star_" + (i < stars ? "On" : "Off") + ".png", CGPoint.ccp(130 + 120 * i, 170), 0);
		}
	}

	CCSprite showResult(int stars, int points, CCGameLayer next) {
		SoundManager.pauseAll();
		SoundManager.playEffectByKey(stars > 0 ? 65536 + stars : 131073);
		// Unscheduling stops update, so endLevel runs once and no more fruit are thrown behind the
		// dialog.
		layer.unschedule(this);
		layer.setIsTouchEnabled(false);
		CCSprite result = add(layer, "GameResult_Dialog_Bg.png", CGPoint.ccp(400, 240), 200);
		add(result, "GameResult_Dialog_Title_" + (stars > 0 ? "Win" : "Fail") + ".png", CGPoint.ccp(250, 270), 0);
		CCLabelAtlas score = CCLabelAtlas.label("" + points, "number/New_Num_x_41x56.png", 41, 56, '0');
		score.setAnchorPoint(0.5F, 0.5F);
		score.setPosition(250, 70);
		result.addChild(score);
		this.next = next;
		// showNext is found by name and runs after 3 s on the layer's own action, switching to the
		// layer kept in next.
		layer.runAction(CCSequence.actions(CCDelayTime.action(3), CCCallFuncN.action(this, "showNext")));
		return result;
	}

	public void showNext(Object node) {
		layer.switchToLayer(next);
	}

	/**
	 * Only the lazily made instance is dropped; current keeps pointing here until the next init.
	 */
	public void release() {
		instance = null;
	}
}
