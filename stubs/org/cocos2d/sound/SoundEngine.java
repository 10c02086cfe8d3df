// Stand-in for cocos2d: records sounds played.
package org.cocos2d.sound;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class SoundEngine {
	private static SoundEngine shared = new SoundEngine();
	private int currentSound = -1;
	private boolean soundPaused;
	private final List<Integer> playedEffects = new ArrayList<>();

	public static SoundEngine sharedEngine() {
		return shared;
	}

	public static void purgeSharedEngine() {
		shared = new SoundEngine();
	}

	public void preloadSound(Context context, int resId) {
	}

	/**
	 * Nothing is played here; only the id is kept, unlike cocos2d's player.
	 */
	public void playSound(Context context, int resId, boolean loop) {
		currentSound = resId;
		soundPaused = false;
	}

	public void pauseSound() {
		soundPaused = currentSound != -1;
	}

	public void resumeSound() {
		soundPaused = false;
	}

	public void realesAllSounds() {
		playSound(null, -1, false);
	}

	public void preloadEffect(Context context, int resId) {
	}

	/**
	 * Records the id instead of playing the effect.
	 */
	public void playEffect(Context context, int resId) {
		playedEffects.add(resId);
	}

	public void stopEffect(Context context, int resId) {
	}

	public void realesAllEffects() {
	}

	public int getCurrentSound() {
		return currentSound;
	}

	public boolean isSoundPaused() {
		return soundPaused;
	}

	public List<Integer> getPlayedEffects() {
		return playedEffects;
	}
}
