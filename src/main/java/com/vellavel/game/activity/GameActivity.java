/*
 * Runs the game. initGame creates the SDK delegate, sound, lifecycle and data singletons, and
 * startScene shows the story layer. dispatchMessage routes each message code to a toast, callback,
 * dialog, sound effect, background task or platform call. Messages arrive through the base class's
 * handler, while the static uiHandler is a separate handler that only raises the return-to-home
 * dialog. Pause and resume stop and restart the director and sound, and onDestroy releases most of
 * the singletons that initGame made.
 */
package com.vellavel.game.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.vellavel.game.activity.base.CCBaseActivity;
import com.vellavel.game.core.GameLifecycleManager;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.manager.LayerStateTracker;
import com.vellavel.game.core.manager.ResourceCache;
import com.vellavel.game.core.manager.TextureCache;
import com.vellavel.game.dialog.alert.AlertDialogBuilder;
import com.vellavel.game.layer.CCClcModeGameLayer;
import com.vellavel.game.layer.CCGameStoryLayer;
import com.vellavel.game.layer.CCMenuCoverLayer;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.sdk.platform.GamePlatFormDelegate;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.SceneHelper;
import com.vellavel.game.util.SoundManager;
import com.vellavel.game.util.UiHelper;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.GLSurfaceView;

public class GameActivity extends CCBaseActivity
{
    public GameActivity()
    {
    }

    /**
     * Reads the string stored under the message's what code and shows it in a dialog whose single
     * button runs ContinueDialogListener.
     */
    private void showDataDialog(Message message)
    {
        GLSurfaceView.noPause = true;
        String data = message.getData().getString(String.valueOf(message.what));
        AlertDialogBuilder.newBuilder(this).setTitle("\u6570\u636E").setMessage(data).setNegativeButton("\u786E\u5B9A", new ContinueDialogListener(this)).create().show();
    }

    /**
     * Called by the base onCreate before the GL view and the first scene exist. GameConfig is
     * loaded here, ahead of onPause reading isPauseEnabled from it.
     */
    @Override
    protected void initGame()
    {
        GamePlatFormDelegate.getInstance().initSdk(this);
        SoundManager.init(this);
        GameLifecycleManager.getInstance().init(this);
        GameConfig.getInstance();
        GameConfig.getInstance().load();
        com.vellavel.game.core.manager.SoundManager.getInstance();
        ResourceCache.getInstance();
        TextureCache.getInstance();
        LayerStateTracker.getInstance();
        CheckpointRecordManager.getInstance();
        // Static and reassigned on each initGame, so it targets the newest activity instance.
        uiHandler = new GameActivityHandler(this);
    }

    /**
     * Payloads are read under String.valueOf(what), the key that buildBundle and postParcelable
     * write. 40092 is postParcelable's code and 115137 is postIntEvent's. Codes with no case are
     * ignored.
     */
    @Override
    protected void dispatchMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 1:
            showMessageFromData(message);
            break;

        case 40092:
            runCallbackFromData(message);
            break;

        case 1314:
            showDataDialog(message);
            break;

        case 115137:
            applyIntData(message);
            break;

        // TestRunnable runs on a new thread, not on the handler's thread.
        case 4671303:
            (new Thread(new TestRunnable(this))).start();
            break;

        // Codes 2 to 5 only call the platform delegate and read no payload, so postEmptyMessage is
        // enough to trigger them.
        case 2:
            GamePlatFormDelegate.getInstance().requestExit(this);
            break;

        case 3:
            GamePlatFormDelegate.getInstance().viewMoreGames(this);
            break;

        case 4:
            GamePlatFormDelegate.getInstance().showAbout(this);
            break;

        case 5:
            GamePlatFormDelegate.getInstance().showHelp(this);
            break;
        }
    }

    /**
     * Shown by GameActivityHandler for any message. The confirm button runs the menu scene, and
     * the other button dismisses the dialog and re-enables touch on the current game layer.
     */
    protected void showExitDialog()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("\u786E\u5B9A\u8FD4\u56DE\u4E3B\u9875\uFF1F");
        builder.setPositiveButton("\u786E\u5B9A", new BackToHomeListener(this));
        builder.setNegativeButton("\u8FD4\u56DE", new CancelDialogListener(this));
        builder.create().show();
    }

    /**
     * Called from the base onCreate after initGLView has attached the director. Each scene is
     * registered with SceneHelper before the director runs it.
     */
    @Override
    protected void startScene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(CCGameStoryLayer.getInstance());
        SceneHelper.registerScene(scene);
        CCDirector.sharedDirector().runWithScene(scene);
    }

    protected void showMenuScene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(CCMenuCoverLayer.getInstance());
        SceneHelper.registerScene(scene);
        CCDirector.sharedDirector().runWithScene(scene);
    }

    public void exitGame()
    {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The lifecycle manager is stopped before it is released, and GameConfig is not released. An
     * exception in any step is logged, and the steps after it are skipped.
     */
    @Override
    protected void onDestroy()
    {
        try
        {
            super.onDestroy();
            SoundManager.releaseAll();
            com.vellavel.game.core.manager.SoundManager.getInstance().release();
            ResourceCache.getInstance().release();
            TextureCache.getInstance().release();
            LayerStateTracker.getInstance().release();
            CheckpointRecordManager.getInstance().release();
            GameLifecycleManager.getInstance().stop();
            GameLifecycleManager.getInstance().release();
            SceneHelper.clear();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // The repeat check makes a held key request exit only once. Returning false reports the
        // key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
        {
            GamePlatFormDelegate.getInstance().requestExit(this);
            return false;
        } else
        {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    /**
     * The director and sound pause on every call, whatever layer is showing.
     */
    @Override
    protected void onPause()
    {
        try
        {
            super.onPause();
            GLSurfaceView.noPause = true;
            SoundManager.pauseAll();
            CCDirector.sharedDirector().onPause();
            CCGameLayer layer = UiHelper.getInstance().getGameLayer();
            if (layer instanceof CCNewGameLayer)
            {
                CheckPointData2 checkpointdata = ((CCNewGameLayer)layer).getLevelData();
                int state = LayerStateTracker.getInstance().getState(checkpointdata);
                GameConfig config = GameConfig.getInstance();
                // States 1 and 3 pause the game only if GameConfig allows pausing in that state,
                // and every other state leaves it running. Example: state 3 with isPauseEnabled(3)
                // false keeps the game running.
                switch (state)
                {
                case 2:
                case 4:
                default:
                    break;

                case 1:
                case 3:
                    if (config.isPauseEnabled(state))
                    {
                        layer.pauseGame();
                    }
                    break;
                }
            } else
            if (layer instanceof CCClcModeGameLayer)
            {
                layer.pauseGame();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onResume()
    {
        try
        {
            super.onResume();
            // With resumeSuppressed set, sound stays paused but the director still resumes.
            if (!resumeSuppressed)
            {
                SoundManager.resumeSound();
            }
            CCDirector.sharedDirector().onResume();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onUserLeaveHint()
    {
        try
        {
            super.onUserLeaveHint();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Public and static, so it can be reached without an activity reference. It is set in
     * initGame.
     */
    public static Handler uiHandler;
    /**
     * Read only by onResume here, where true keeps sounds from resuming.
     */
    public static boolean resumeSuppressed;
}
