/*
 * Dialog button handler that dismisses the dialog and turns touch back on for the current game
 * layer, if there is one. The delegate argument is not kept.
 */
package com.vellavel.game.sdk.platform;

import android.content.DialogInterface;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.UiHelper;

class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(GamePlatFormDelegate delegate) {
		super();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CCGameLayer layer = UiHelper.getInstance().getGameLayer();
		if(layer != null) {
			layer.setIsTouchEnabled(true);
		}
	}
}
