/*
 * Dialog click listener that makes the game activity run the menu cover scene, whichever button
 * fires it.
 */
package com.vellavel.game.activity;

import android.content.DialogInterface;

class BackToHomeListener
    implements DialogInterface.OnClickListener
{

    BackToHomeListener(GameActivity gameActivity)
    {
        activity = gameActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.showMenuScene();
    }

    final GameActivity activity;
}
