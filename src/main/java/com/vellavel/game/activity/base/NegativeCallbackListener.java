/*
 * Negative-button listener from showConfirmDialog that runs the given callback when one was
 * supplied and does nothing when it is null. The button index and the dialog are not read.
 */
package com.vellavel.game.activity.base;

import android.content.DialogInterface;

import com.vellavel.game.util.LogicalHandleCallBack;

class NegativeCallbackListener
    implements DialogInterface.OnClickListener
{

    NegativeCallbackListener(CCBaseActivity baseActivity, LogicalHandleCallBack handleCallBack)
    {
        activity = baseActivity;
        callback = handleCallBack;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (callback != null)
        {
            callback.handle();
        }
    }

    final CCBaseActivity activity;
    private final LogicalHandleCallBack callback;
}
