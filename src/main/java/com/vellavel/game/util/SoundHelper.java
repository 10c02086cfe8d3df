package com.vellavel.game.util;

import android.content.Context;

import org.cocos2d.sound.SoundEngine;

/**
 * Plays one sound effect through the engine's sound engine.
 */
public class SoundHelper {
	public void playEffect(Context context, int soundId) {
		SoundEngine.sharedEngine().playEffect(context, soundId);
	}
}
