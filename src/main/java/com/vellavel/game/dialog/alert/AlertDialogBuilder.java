package com.vellavel.game.dialog.alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Makes the builders of the game's plain Android dialogs.
 */
public final class AlertDialogBuilder {
	private AlertDialogBuilder() {
	}

	public static AlertDialog.Builder newBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}
}
