/*
 * Runnable that writes a debug log entry and then starts the CCClcModeFruitCreator singleton.
 * GameActivity runs it on a new thread for message code 4671303.
 */
package com.vellavel.game.activity;

import com.vellavel.game.ccobjects.CCClcModeFruitCreator;
import com.vellavel.game.util.ErrorLogger;

class TestRunnable
    implements Runnable
{

    TestRunnable(GameActivity gameActivity)
    {
        activity = gameActivity;
    }

    @Override
    public void run()
    {
        ErrorLogger.debug("Test", "what fuck!!!!!!");
        CCClcModeFruitCreator.getInstance().start();
    }

    final GameActivity activity;
}
