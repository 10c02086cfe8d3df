/*
 * Dialog click listener that closes the dialog and then switches the current game layer to the
 * checkpoints layer, but only when that layer is a CCNewGameLayer.
 */
package com.vellavel.game.activity;

import android.content.DialogInterface;

import com.vellavel.game.layer.CCCheckPointsLayer;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.UiHelper;

class ContinueDialogListener
    implements DialogInterface.OnClickListener
{

    ContinueDialogListener(GameActivity gameActivity)
    {
        activity = gameActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        CCGameLayer layer = UiHelper.getInstance().getGameLayer();
        // Any other layer type, or no layer at all, leaves the scene unchanged after the dismiss.
        if (layer instanceof CCNewGameLayer)
        {
            ((CCNewGameLayer)layer).switchToLayer(CCCheckPointsLayer.getInstance());
        }
    }

    final GameActivity activity;
}
