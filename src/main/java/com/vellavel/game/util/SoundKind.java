package com.vellavel.game.util;

/**
 * The layers that own background music, named after their classes.
 */
public enum SoundKind {
	CCMenuCoverLayer, CCNewGameLayer
}
