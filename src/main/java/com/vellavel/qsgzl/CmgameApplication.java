/*
 * Loads the native library megjb when the application process is created, passing any thrown
 * Exception to ErrorLogger.
 */
package com.vellavel.qsgzl;

import android.app.Application;

import com.vellavel.game.util.ErrorLogger;

public class CmgameApplication extends Application
{
    @Override
    public void onCreate()
    {
        try
        {
            System.loadLibrary("megjb");
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }
}
