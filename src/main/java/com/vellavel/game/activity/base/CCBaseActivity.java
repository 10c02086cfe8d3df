/*
 * Base activity whose onCreate runs in a fixed order: register with SceneHelper, call the
 * subclass's initGame, attach the director to a new GL view, then call startScene. The post
 * methods put a code and payload into a Message keyed by the code's decimal text and send it
 * through one handler, which calls the subclass's dispatchMessage. The public read methods decode
 * those payloads.
 */
package com.vellavel.game.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.game.util.SceneHelper;
import com.vellavel.game.util.SoundManager;
import com.vellavel.game.util.UiHelper;
import com.vellavel.game.dialog.alert.AlertDialogBuilder;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.GLSurfaceView;

public abstract class CCBaseActivity extends Activity
{

    /**
     * The handler is created here, on the thread that constructs the activity, so it uses that
     * thread's Looper.
     */
    public CCBaseActivity()
    {
        messageHandler = new BaseActivityHandler(this);
    }

    // Stores the value under the message's "what" code as key
    private Bundle buildBundle(Message message, Object value)
    {
        Bundle bundle = new Bundle();
        String key = String.valueOf(message.what);
        // Only String, Integer, String[] and int[] are stored, and any other value or null leaves
        // the bundle empty. Example: what 115137 with Integer 7 gives key "115137" mapped to 7.
        if (value instanceof String)
        {
            bundle.putString(key, (String)value);
        } else
        if (value instanceof Integer)
        {
            bundle.putInt(key, ((Integer)value).intValue());
        } else
        if (value instanceof String[])
        {
            bundle.putStringArray(key, (String[])value);
        } else
        if (value instanceof int[])
        {
            bundle.putIntArray(key, (int[])value);
        }
        return bundle;
    }

    protected abstract void initGame();

    /**
     * Sends the int under code 115137, which GameActivity dispatches to applyIntData to play it as
     * a sound effect.
     */
    public void postIntEvent(int i)
    {
        sendMessageWithData(115137, Integer.valueOf(i));
    }

    /**
     * what is set before buildBundle runs because buildBundle derives the key from it.
     */
    public void sendMessageWithData(int what, Object value)
    {
        Message message = Message.obtain();
        message.what = what;
        message.setData(buildBundle(message, value));
        messageHandler.sendMessage(message);
    }

    protected abstract void dispatchMessage(Message message);

    /**
     * Runs between initGame and startScene. SceneHelper's win size is taken from the director
     * after it is attached to the new view.
     */
    protected void initGLView()
    {
        CCGLSurfaceView surfaceView = new CCGLSurfaceView(this);
        CCDirector.sharedDirector().attachInView(surfaceView);
        SceneHelper.setWinSize(CCDirector.sharedDirector().winSize());
        setContentView(surfaceView);
    }

    /**
     * Uses the same key scheme as buildBundle. runCallbackFromData later casts the parcelable to
     * LogicalHandleCallBack, so any other type posted here fails that cast and is logged.
     */
    public void postParcelable(Parcelable parcelable)
    {
        Message message = Message.obtain();
        message.what = 40092;
        Bundle bundle = new Bundle();
        String key = String.valueOf(message.what);
        bundle.putParcelable(key, parcelable);
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    /**
     * Either callback may be null, and its listener then skips it.
     */
    public void showConfirmDialog(boolean noPause, String title, String text, String positiveText, String negativeText, LogicalHandleCallBack positiveCallback, LogicalHandleCallBack negativeCallback)
    {
        GLSurfaceView.noPause = noPause;
        AlertDialogBuilder.newBuilder(this).setTitle(title).setMessage(text).setPositiveButton(positiveText, new PositiveCallbackListener(this, positiveCallback)).setNegativeButton(negativeText, new NegativeCallbackListener(this, negativeCallback)).create().show();
    }

    /**
     * SceneHelper receives the activity and context before initGame, so initGame code can reach
     * them. startScene comes last, once the GL view exists.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        SceneHelper.setActivity(this);
        SceneHelper.setContext(this);
        initGame();
        initGLView();
        startScene();
    }

    /**
     * Sends a bare code with no bundle, which suits codes whose dispatch case reads no data.
     */
    public void postEmptyMessage(int what)
    {
        messageHandler.sendEmptyMessage(what);
    }

    /**
     * getInt returns 0 when the key is absent, so a message without an int plays effect 0.
     */
    public void applyIntData(Message message)
    {
        try
        {
            String key = String.valueOf(message.what);
            int i = message.getData().getInt(key);
            SoundManager.playEffect(i);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    protected abstract void startScene();

    public void showMessageFromData(Message message)
    {
        // A missing string gives a null toast text.
        String key = String.valueOf(message.what);
        String text = message.getData().getString(key);
        UiHelper.showToast(this, text);
    }

    /**
     * A missing parcelable is skipped, and one that is not a LogicalHandleCallBack throws
     * ClassCastException, which is logged.
     */
    public void runCallbackFromData(Message message)
    {
        try
        {
            Parcelable parcelable = message.getData().getParcelable(String.valueOf(message.what));
            if (parcelable != null)
            {
                ((LogicalHandleCallBack)parcelable).handle();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    protected Handler messageHandler;
}
