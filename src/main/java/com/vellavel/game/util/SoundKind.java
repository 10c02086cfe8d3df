package com.vellavel.game.util;

/** The layers that own background music. */
public enum SoundKind {
	CCMenuCoverLayer, CCNewGameLayer
}
