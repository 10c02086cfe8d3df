package com.vellavel.game.ccobjects;

/**
 * TODO: classic-mode fruit creator (smallest form; its issue completes it).
 */
public class CCClcModeFruitCreator {
	private static CCClcModeFruitCreator instance;

	public static CCClcModeFruitCreator getInstance() {
		if (instance == null) {
			instance = new CCClcModeFruitCreator();
		}
		return instance;
	}

	public void start() {
	}
}
