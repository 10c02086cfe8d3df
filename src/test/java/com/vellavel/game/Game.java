package com.vellavel.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.CCMenuCoverLayer;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.UiHelper;

import java.time.Duration;
import java.util.Locale;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A test rule that starts the game as Android would, ends it after the test, and plays a script
 * of user input on it, one step per ';': wait S, tap X Y, swipe X1 Y1 X2 Y2 (game points, origin
 * bottom left), back, pause, resume, button TEXT (on the dialog showing) and show (the running
 * scene, toast, dialog and music).
 */
public class Game extends ExternalResource {
    public ActivityController<GameActivity> controller;
    public GameActivity activity;

    @Override
    protected void before() {
        start();
    }

    @Override
    protected void after() {
        finish();
    }

    /** Starts the app as Android would (the Application, then GameActivity) and runs its first frame. */
    public void start() {
        CCMenuCoverLayer.firstRun = true;
        GameActivity.resumeSuppressed = false;
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_FAILED);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        idle(20);
    }

    /** Ends the activity as Android would, releasing the game's singletons for the next test. */
    public void finish() {
        controller.pause().stop().destroy();
    }

    public void restart() {
        finish();
        start();
    }

    /** Whether the running scene's game layer takes touches. */
    public static boolean touch() {
        CCGameLayer layer = UiHelper.getInstance().getGameLayer();
        return layer != null && layer.isTouchEnabled();
    }

    /** Plays the script and returns what its show steps printed. */
    public String play(String script) {
        StringBuilder out = new StringBuilder();
        for (String step : script.split(";")) {
            String[] a = step.trim().split("\\s+", 2);
            String arg = a.length > 1 ? a[1] : "";
            float[] n = numbers(arg);
            switch (a[0]) {
            case "wait": idle((long) (n[0] * 1000)); break;
            case "tap": touch(MotionEvent.ACTION_DOWN, n[0], n[1]); touch(MotionEvent.ACTION_UP, n[0], n[1]); break;
            case "swipe": swipe(n[0], n[1], n[2], n[3]); break;
            case "back":
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                idle(0);
                break;
            case "pause": controller.pause(); break;
            case "resume": controller.resume(); break;
            case "button": button(arg); break;
            case "show": out.append(show()); break;
            case "": break;
            default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
        return out.toString();
    }

    private static float[] numbers(String arg) {
        String[] parts = arg.isEmpty() ? new String[0] : arg.split("\\s+");
        float[] n = new float[4];
        for (int i = 0; i < parts.length && i < 4 && parts[i].matches("-?[0-9.]+"); i++) {
            n[i] = Float.parseFloat(parts[i]);
        }
        return n;
    }

    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            idle(16);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** Sends one event to the GL view at the game point (x, y). */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
        glView().dispatchTouchEvent(event);
        event.recycle();
        idle(0);
    }

    private View glView() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void button(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
                Button b = ((AlertDialog) dialog).getButton(which);
                if (b != null && text.contentEquals(b.getText())) {
                    b.performClick();
                    idle(0);
                    return;
                }
            }
        }
        throw new IllegalStateException("no dialog button " + text);
    }

    /** The running scene's layers and visible nodes, the last toast, the dialog showing and the music. */
    public String show() {
        StringBuilder out = new StringBuilder();
        CCScene scene = CCDirector.sharedDirector().getRunningScene();
        if (scene != null) {
            for (CCNode child : scene.getChildren()) {
                if (child instanceof CCGameLayer) {
                    out.append("layer ").append(((CCGameLayer) child).getTitle()).append('\n');
                }
                node(out, child, "  ");
            }
        }
        out.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            out.append("dialog ").append(shadowOf((AlertDialog) dialog).getTitle()).append(" | ")
                    .append(shadowOf((AlertDialog) dialog).getMessage());
            for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
                Button b = ((AlertDialog) dialog).getButton(which);
                if (b != null && b.getText().length() > 0) {
                    out.append(" [").append(b.getText()).append(']');
                }
            }
            out.append('\n');
        }
        int sound = SoundEngine.sharedEngine().getCurrentSound();
        out.append("music ").append(sound == -1 ? "none" : activity.getResources().getResourceEntryName(sound))
                .append(SoundEngine.sharedEngine().isSoundPaused() ? " paused" : "").append('\n');
        return out.toString();
    }

    private static void node(StringBuilder out, CCNode node, String indent) {
        if (!node.getVisible()) {
            return;
        }
        String what = node instanceof CCLabelAtlas ? "\"" + ((CCLabelAtlas) node).getString() + "\""
                : node instanceof CCLabel ? "\"" + ((CCLabel) node).getString() + "\""
                : node instanceof CCSprite ? ((CCSprite) node).getFrameName() : node.getClass().getSimpleName();
        out.append(indent).append(what).append(String.format(Locale.ROOT, " (%.0f, %.0f)", node.getPosition().x, node.getPosition().y));
        if (node instanceof CCMenuItem) {
            out.append(((CCMenuItem) node).isEnabled() ? " enabled" : " disabled");
        }
        out.append('\n');
        for (CCNode child : node.getChildren()) {
            node(out, child, indent + "  ");
        }
    }
}
