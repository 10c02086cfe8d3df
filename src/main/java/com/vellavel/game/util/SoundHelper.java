package com.vellavel.game.util;

import android.content.Context;

import org.cocos2d.sound.SoundEngine;

/** Plays a sound effect through the engine. */
public class SoundHelper {
	public void playEffect(Context context, int soundId) {
		SoundEngine.sharedEngine().playEffect(context, soundId);
	}
}
