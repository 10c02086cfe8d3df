/*
 * Handler that passes each message to the base activity's dispatchMessage and logs any exception
 * it throws, so a failing message does not propagate out of handleMessage.
 */
package com.vellavel.game.activity.base;

import android.os.Handler;
import android.os.Message;

import com.vellavel.game.util.ErrorLogger;

class BaseActivityHandler extends Handler
{

    BaseActivityHandler(CCBaseActivity baseActivity)
    {
        activity = baseActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        try
        {
            activity.dispatchMessage(message);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    final CCBaseActivity activity;
}
