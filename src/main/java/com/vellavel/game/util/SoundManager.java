/*
 * Holds static tables from integer or SoundKind keys to raw resource ids and plays them through
 * the shared cocos2d SoundEngine, gated by the GameConfig sound setting. Lookups return -1 for
 * unknown keys, and the play and stop methods skip -1, so a missing entry is silent rather than an
 * error. Tracks go through playSound, which releases the current track before starting a new one,
 * so only one plays at a time. Short effects go through the SoundHelper that init creates. The
 * activity for each engine call is taken from CCDirector.theApp, cast to GameActivity.
 */
package com.vellavel.game.util;

import android.content.Context;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.qsgzl.R;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/**
 * Static registry mapping game keys to raw resource ids; init must run before any play call.
 * releaseAll empties the per-category maps and init fills them again.
 */
public final class SoundManager {
	/**
	 * Each value is an Integer array of track ids for one SoundKind, read by index in getSoundId;
	 * clearAll leaves this map filled.
	 */
	private static HashMap soundsByKind = new HashMap();
	/**
	 * This map and the five below are keyed by Integer and hold one Integer resource id each;
	 * several keys may share one resource.
	 */
	private static HashMap effectSounds = new HashMap();
	private static HashMap hitSounds = new HashMap();
	private static HashMap swordSounds = new HashMap();
	private static HashMap throwSounds = new HashMap();
	private static HashMap impactSounds = new HashMap();
	private static HashMap comboSounds = new HashMap();
	/**
	 * Set by init and nulled by clearAll; while it is null, playEffect throws inside its try and
	 * only logs the error.
	 */
	private static SoundHelper helper;

	private static int getSoundId(SoundKind kind, int index) {
		try {
			Integer[] ids = (Integer[]) soundsByKind.get(kind);
			// An unknown kind or an index past the end gives -1, and a negative index throws, is
			// logged, and also gives -1. For CCNewGameLayer, index 2 gives R.raw.sgzc and index 3
			// gives -1.
			if(ids != null && ids.length > index) {
				return ids[index].intValue();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return -1;
	}

	/**
	 * Pauses and releases through the engine before purging it, then empties the category maps.
	 * soundsByKind is left intact.
	 */
	public static void releaseAll() {
		SoundEngine.sharedEngine().pauseSound();
		SoundEngine.sharedEngine().realesAllSounds();
		SoundEngine.sharedEngine().realesAllEffects();
		SoundEngine.purgeSharedEngine();
		// Runs after the engine purge, so helper stays null until init is called again.
		clearAll();
	}

	public static void playEffect(int soundId) {
		// Skips -1, and skips every id while sound is off, so callers can pass lookup results
		// straight in.
		if(soundId != -1 && GameConfig.getInstance().isSoundOn()) {
			try {
				GameActivity theApp = (GameActivity) CCDirector.theApp;
				helper.playEffect(theApp, soundId);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}

		}
	}

	private static void clearAll() {
		throwSounds.clear();
		impactSounds.clear();
		comboSounds.clear();
		swordSounds.clear();
		hitSounds.clear();
		effectSounds.clear();
		helper = null;
	}

	public static void loadAll(Context context) {
		loadMenuSounds();
		loadHitSounds();
		loadEffectSounds();
		loadThrowSounds();
		loadImpactSounds();
		loadComboSounds();
		loadSwordSounds();
	}

	public static int getEffectSound(int key) {
		// Each getter returns -1 for a key that is not in its map, which matches the -1 checks in
		// playEffect, playSound and stopEffect.
		return effectSounds.containsKey(Integer.valueOf(key))?((Integer)effectSounds.get(Integer.valueOf(key))).intValue():-1;
	}

	public static int getHitSound(int key) {
		return hitSounds.containsKey(Integer.valueOf(key))?((Integer)hitSounds.get(Integer.valueOf(key))).intValue():-1;
	}

	public static int getSwordSound(int key) {
		return swordSounds.containsKey(Integer.valueOf(key))?((Integer)swordSounds.get(Integer.valueOf(key))).intValue():-1;
	}

	public static int getThrowSound(int key) {
		return throwSounds.containsKey(Integer.valueOf(key))?((Integer)throwSounds.get(Integer.valueOf(key))).intValue():-1;
	}

	public static int getImpactSound(int key) {
		return impactSounds.containsKey(Integer.valueOf(key))?((Integer)impactSounds.get(Integer.valueOf(key))).intValue():-1;
	}

	public static int getComboSound(int key) {
		return comboSounds.containsKey(Integer.valueOf(key))?((Integer)comboSounds.get(Integer.valueOf(key))).intValue():-1;
	}

	public static void playEffectByKey(int key) {
		// An unknown key does nothing at all, and nothing is logged.
		if(effectSounds.containsKey(Integer.valueOf(key))) {
			playEffect(((Integer)effectSounds.get(Integer.valueOf(key))).intValue());
		}

	}

	/**
	 * Preloads only the effect maps; tracks in soundsByKind are loaded on demand by playSound.
	 */
	public static void preloadAllSounds(Context context) {
		preloadMap(context, throwSounds);
		preloadMap(context, impactSounds);
		preloadMap(context, comboSounds);
		preloadMap(context, swordSounds);
		preloadMap(context, hitSounds);
		preloadMap(context, effectSounds);
	}

	/**
	 * Only Integer values are preloaded. An exception stops the rest of this map, but not the
	 * other maps, because each map gets its own call.
	 */
	private static void preloadMap(Context context, AbstractMap map) {
		try {
			Iterator iterator = map.entrySet().iterator();
			SoundEngine engine = SoundEngine.sharedEngine();

			while(iterator.hasNext()) {
				Object item = iterator.next();
				if(item instanceof Map.Entry) {
					Map.Entry entry = (Map.Entry)item;
					if(entry.getValue() instanceof Integer) {
						engine.preloadEffect(context, ((Integer)entry.getValue()).intValue());
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

	}

	private static void loadMenuSounds() {
		putSounds(SoundKind.CCMenuCoverLayer, new Integer[]{Integer.valueOf(R.raw.fm)});
		// The position in these arrays is the index that playSoundKindAt takes; playSoundKind
		// always uses index 0.
		putSounds(SoundKind.CCNewGameLayer, new Integer[]{Integer.valueOf(R.raw.cyfb), Integer.valueOf(R.raw.slms), Integer.valueOf(R.raw.sgzc)});
	}

	private static void putSounds(SoundKind kind, Integer... ids) {
		soundsByKind.put(kind, ids);
	}

	/**
	 * preloadAllSounds must follow loadAll, because it only walks what the maps already hold.
	 * Calling init twice refills the same keys and creates a new helper.
	 */
	public static void init(Context context) {
		helper = new SoundHelper();
		loadAll(context);
		preloadAllSounds(context);
	}

	private static void loadThrowSounds() {
		// Keys 1 and 2 share one resource; key 5 or above gives -1 from getThrowSound.
		throwSounds.put(Integer.valueOf(1), Integer.valueOf(R.raw.throw_fruit));
		throwSounds.put(Integer.valueOf(2), Integer.valueOf(R.raw.throw_fruit));
		throwSounds.put(Integer.valueOf(4), Integer.valueOf(R.raw.throw_bomb_fuse));
		throwSounds.put(Integer.valueOf(3), Integer.valueOf(R.raw.throw_bomb));
	}

	private static void loadImpactSounds() {
		// Keys run from 10001 to 10017 with no gaps; any other key gives -1 from getImpactSound.
		impactSounds.put(Integer.valueOf(10001), Integer.valueOf(R.raw.impact_pgl));
		impactSounds.put(Integer.valueOf(10002), Integer.valueOf(R.raw.impact_pgl));
		impactSounds.put(Integer.valueOf(10003), Integer.valueOf(R.raw.impact_jzl));
		impactSounds.put(Integer.valueOf(10004), Integer.valueOf(R.raw.impact_xgl));
		impactSounds.put(Integer.valueOf(10005), Integer.valueOf(R.raw.impact_xjl));
		impactSounds.put(Integer.valueOf(10006), Integer.valueOf(R.raw.impact_pgl));
		impactSounds.put(Integer.valueOf(10007), Integer.valueOf(R.raw.impact_jzl));
		impactSounds.put(Integer.valueOf(10008), Integer.valueOf(R.raw.impact_jzl));
		impactSounds.put(Integer.valueOf(10009), Integer.valueOf(R.raw.impact_xjl));
		impactSounds.put(Integer.valueOf(10010), Integer.valueOf(R.raw.impact_pgl));
		impactSounds.put(Integer.valueOf(10011), Integer.valueOf(R.raw.impact_jzl));
		impactSounds.put(Integer.valueOf(10012), Integer.valueOf(R.raw.impact_pgl));
		impactSounds.put(Integer.valueOf(10013), Integer.valueOf(R.raw.impact_jzl));
		impactSounds.put(Integer.valueOf(10014), Integer.valueOf(R.raw.impact_jzl));
		impactSounds.put(Integer.valueOf(10015), Integer.valueOf(R.raw.impact_xgl));
		impactSounds.put(Integer.valueOf(10016), Integer.valueOf(R.raw.impact_jfzd));
		impactSounds.put(Integer.valueOf(10017), Integer.valueOf(R.raw.impact_swzd));
	}

	private static void loadComboSounds() {
		// Keys 3 to 12 map to combo1 to combo10, so key n uses combo(n-2): key 5 gives combo3.
		// Keys below 3 or above 12 give -1.
		comboSounds.put(Integer.valueOf(3), Integer.valueOf(R.raw.combo1));
		comboSounds.put(Integer.valueOf(4), Integer.valueOf(R.raw.combo2));
		comboSounds.put(Integer.valueOf(5), Integer.valueOf(R.raw.combo3));
		comboSounds.put(Integer.valueOf(6), Integer.valueOf(R.raw.combo4));
		comboSounds.put(Integer.valueOf(7), Integer.valueOf(R.raw.combo5));
		comboSounds.put(Integer.valueOf(8), Integer.valueOf(R.raw.combo6));
		comboSounds.put(Integer.valueOf(9), Integer.valueOf(R.raw.combo7));
		comboSounds.put(Integer.valueOf(10), Integer.valueOf(R.raw.combo8));
		comboSounds.put(Integer.valueOf(11), Integer.valueOf(R.raw.combo9));
		comboSounds.put(Integer.valueOf(12), Integer.valueOf(R.raw.combo10));
	}

	private static void loadSwordSounds() {
		// Keys 600005 to 600008 are used as given; getSwordSound returns -1 for anything else.
		swordSounds.put(Integer.valueOf(600005), Integer.valueOf(R.raw.swordswipe1));
		swordSounds.put(Integer.valueOf(600006), Integer.valueOf(R.raw.swordswipe2));
		swordSounds.put(Integer.valueOf(600007), Integer.valueOf(R.raw.swordswipe3));
		swordSounds.put(Integer.valueOf(600008), Integer.valueOf(R.raw.swordswipe4));
	}

	private static void loadEffectSounds() {
		// Keys are used exactly as written; 393217 and 458753 both map to timetick.
		effectSounds.put(Integer.valueOf(65537), Integer.valueOf(R.raw.star1));
		effectSounds.put(Integer.valueOf(65538), Integer.valueOf(R.raw.star2));
		effectSounds.put(Integer.valueOf(65539), Integer.valueOf(R.raw.star3));
		effectSounds.put(Integer.valueOf(131073), Integer.valueOf(R.raw.challengefail));
		effectSounds.put(Integer.valueOf(196609), Integer.valueOf(R.raw.choosesword));
		effectSounds.put(Integer.valueOf(262145), Integer.valueOf(R.raw.btn1));
		effectSounds.put(Integer.valueOf(327681), Integer.valueOf(R.raw.exit));
		effectSounds.put(Integer.valueOf(393217), Integer.valueOf(R.raw.timetick));
		effectSounds.put(Integer.valueOf(458753), Integer.valueOf(R.raw.timetick));
		effectSounds.put(Integer.valueOf(524289), Integer.valueOf(R.raw.timeup));
	}

	private static void loadHitSounds() {
		// Keys run from 1 to 21, and some resources are shared, e.g. 3, 12 and 20 all give qtrs1.
		hitSounds.put(Integer.valueOf(1), Integer.valueOf(R.raw.fms));
		hitSounds.put(Integer.valueOf(2), Integer.valueOf(R.raw.fms));
		hitSounds.put(Integer.valueOf(3), Integer.valueOf(R.raw.qtrs1));
		hitSounds.put(Integer.valueOf(4), Integer.valueOf(R.raw.fms1));
		hitSounds.put(Integer.valueOf(5), Integer.valueOf(R.raw.cd));
		hitSounds.put(Integer.valueOf(6), Integer.valueOf(R.raw.zzrs4));
		hitSounds.put(Integer.valueOf(7), Integer.valueOf(R.raw.tl));
		hitSounds.put(Integer.valueOf(8), Integer.valueOf(R.raw.qd3));
		hitSounds.put(Integer.valueOf(9), Integer.valueOf(R.raw.cd1));
		hitSounds.put(Integer.valueOf(10), Integer.valueOf(R.raw.pb));
		hitSounds.put(Integer.valueOf(11), Integer.valueOf(R.raw.yrs1));
		hitSounds.put(Integer.valueOf(12), Integer.valueOf(R.raw.qtrs1));
		hitSounds.put(Integer.valueOf(13), Integer.valueOf(R.raw.yh3));
		hitSounds.put(Integer.valueOf(14), Integer.valueOf(R.raw.sqfnrs1));
		hitSounds.put(Integer.valueOf(15), Integer.valueOf(R.raw.zz));
		hitSounds.put(Integer.valueOf(16), Integer.valueOf(R.raw.yh));
		hitSounds.put(Integer.valueOf(17), Integer.valueOf(R.raw.krs2));
		hitSounds.put(Integer.valueOf(18), Integer.valueOf(R.raw.fms1));
		hitSounds.put(Integer.valueOf(19), Integer.valueOf(R.raw.fms2));
		hitSounds.put(Integer.valueOf(20), Integer.valueOf(R.raw.qtrs1));
		hitSounds.put(Integer.valueOf(21), Integer.valueOf(R.raw.swordswipe1));
	}

	public static void playSound(int soundId, boolean loop) {
		// A -1 id returns without touching the engine, so the track already playing keeps going.
		if(soundId != -1) {
			try {
				if(GameConfig.getInstance().isSoundOn()) {
					// Pausing and releasing first means only the new track is loaded; it is
					// preloaded before playSound starts it.
					SoundEngine.sharedEngine().pauseSound();
					SoundEngine.sharedEngine().realesAllSounds();
					SoundEngine.sharedEngine().preloadSound((GameActivity) CCDirector.theApp, soundId);
					SoundEngine.sharedEngine().playSound((GameActivity) CCDirector.theApp, soundId, loop);
				} else {
					// With sound off, a valid id still stops and releases whatever track is
					// playing.
					SoundEngine.sharedEngine().pauseSound();
					SoundEngine.sharedEngine().realesAllSounds();
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}

		}
	}

	public static void resumeSound() {
		SoundEngine.sharedEngine().resumeSound();
	}

	public static void pauseAll() {
		SoundEngine.sharedEngine().pauseSound();
	}

	public static void playSoundKindAt(SoundKind kind, boolean loop, int index) {
		playSound(getSoundId(kind, index), loop);
	}

	public static void stopEffect(int soundId) {
		// Unlike playEffect, this is not gated by the sound setting and has no try, so engine
		// errors reach the caller.
		if(soundId != -1) {
			GameActivity theApp = (GameActivity) CCDirector.theApp;
			SoundEngine.sharedEngine().stopEffect(theApp, soundId);
		}
	}

	public static void playSoundKind(SoundKind kind, boolean loop) {
		playSound(getSoundId(kind, 0), loop);
	}
}
