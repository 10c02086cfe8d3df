/*
 * The help dialog: it loads its sprite sheet, then builds the shaded panel and a close button at
 * (700, 420) that calls the base class's btnClose_CallBack by name.
 */
package com.vellavel.game.dialog;

import com.vellavel.game.layer.base.CCGameLayer;

/** The help dialog. */
public class CCGameHelpDialog extends CCGameDialog {
	public static CCGameHelpDialog create(CCGameLayer layer) {
		CCGameHelpDialog dialog = new CCGameHelpDialog();
		dialog.layer = layer;
		return dialog;
	}

	@Override
	public String getTitle() {
		return "游戏帮助";
	}

	@Override
	protected void loadResources() {
		loadSpriteFrames("UI/GameHelp_Dialog.plist");
	}

	@Override
	protected void initNodes() {
		addPanel("GameHelp_Dialog_Bg.png");
		addButton("GameHelp_Dialog_Btn_Close.png", "btnClose_CallBack", 700, 420);
	}
}
