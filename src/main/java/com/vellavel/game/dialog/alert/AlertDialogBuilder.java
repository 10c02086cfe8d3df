package com.vellavel.game.dialog.alert;

import android.app.AlertDialog;
import android.content.Context;

/** Builders of the game's Android dialogs. */
public final class AlertDialogBuilder {
	public static AlertDialog.Builder newBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}
}
