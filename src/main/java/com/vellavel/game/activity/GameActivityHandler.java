/*
 * Handler that ignores the message's contents and shows the game activity's return-to-home dialog
 * for each message it receives.
 */
package com.vellavel.game.activity;

import android.os.Handler;
import android.os.Message;

class GameActivityHandler extends Handler
{

    GameActivityHandler(GameActivity gameActivity)
    {
        activity = gameActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        activity.showExitDialog();
    }

    final GameActivity activity;
}
