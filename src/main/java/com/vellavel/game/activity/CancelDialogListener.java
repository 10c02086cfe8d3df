/*
 * Dialog click listener that closes the dialog and turns touch back on for the current game layer,
 * if there is one.
 */
package com.vellavel.game.activity;

import android.content.DialogInterface;

import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.UiHelper;

class CancelDialogListener
    implements DialogInterface.OnClickListener
{

    CancelDialogListener(GameActivity gameActivity)
    {
        activity = gameActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // An exception from the dismiss or the layer lookup is logged rather than thrown out of
        // the click callback.
        try
        {
            dialog.dismiss();
            CCGameLayer layer = UiHelper.getInstance().getGameLayer();
            if (layer != null)
            {
                layer.setIsTouchEnabled(true);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    final GameActivity activity;
}
