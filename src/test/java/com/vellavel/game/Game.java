package com.vellavel.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A JUnit rule that starts the game as Android would and plays scripts of user input on it (see README). */
public class Game extends ExternalResource {
	static final String COVER = "tap 400 240; tap 400 240; tap 400 240; wait 13";
	static final String WORLDS = COVER + "; tap 269 164; wait 13";
	static final String LEVELS = WORLDS + "; tap 139 201; wait 5";
	static final String PAUSED = "GamePauseDailog_UI_Btn_Resume.png";
	static final int[] BUTTONS = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
	ActivityController<GameActivity> controller;
	GameActivity activity;

	@Override
	protected void before() {
		CCMenuCoverLayer.firstRun = true;
		GameActivity.resumeSuppressed = false;
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_FAILED);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle(20);
	}

	@Override
	protected void after() {
		controller.pause().stop().destroy();
	}

	void restart() {
		after();
		before();
	}

	static void paid() {
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
	}

	static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	/** Plays the script, then asserts each text is (after '!': is not) in show, touch state or effects played. */
	String see(String script, String... texts) {
		String out = play(script + "; show");
		CCGameLayer layer = UiHelper.getInstance().getGameLayer();
		out += "touch " + (layer != null && layer.isTouchEnabled()) + "\neffects";
		for (int id : SoundEngine.sharedEngine().getPlayedEffects()) {
			out += " " + activity.getResources().getResourceEntryName(id);
		}
		for (String t : texts) {
			boolean not = t.startsWith("!");
			assertTrue(t + " in\n" + out, out.contains(not ? t.substring(1) : t) != not);
		}
		return out;
	}

	/** Swipes through each fruit showing; returns how many. */
	int cut() {
		String[] fruit = show().split("Fruit_[A-Za-z]+\\.png \\(");
		for (int i = 1; i < fruit.length; i++) {
			String x = fruit[i].split(",")[0];
			play("swipe " + x + " 480 " + x + " 0");
		}
		return fruit.length - 1;
	}

	String play(String script) {
		String out = "";
		for (String step : script.split(";")) {
			String[] a = step.trim().split("\\s+");
			float[] n = new float[a.length + 4];
			for (int i = 1; i < a.length && a[i].matches("-?[0-9.]+"); i++) {
				n[i - 1] = Float.parseFloat(a[i]);
			}
			switch (a[0]) {
			case "wait": idle((long) (n[0] * 1000)); break;
			case "tap": touch(MotionEvent.ACTION_DOWN, n[0], n[1]); touch(MotionEvent.ACTION_UP, n[0], n[1]); break;
			case "swipe":
				touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
				for (int i = 1; i <= 10; i++) {
					touch(MotionEvent.ACTION_MOVE, n[0] + (n[2] - n[0]) * i / 10, n[1] + (n[3] - n[1]) * i / 10);
					idle(16);
				}
				touch(MotionEvent.ACTION_UP, n[2], n[3]);
				break;
			case "back": activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); idle(0); break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); break;
			case "button": button(a[1]); break;
			case "show": out += show(); break;
			case "": break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		return out;
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
		idle(0);
	}

	private static AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	private void button(String text) {
		for (int which : BUTTONS) {
			Button b = dialog() == null ? null : dialog().getButton(which);
			if (b != null && text.contentEquals(b.getText())) {
				b.performClick();
				idle(0);
				return;
			}
		}
		throw new IllegalStateException("no dialog button " + text);
	}

	String show() {
		String out = "";
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene != null) {
			for (CCNode child : scene.getChildren()) {
				out += (child instanceof CCGameLayer ? "layer " + ((CCGameLayer) child).getTitle() + "\n" : "") + node(child, "  ");
			}
		}
		out += "toast " + ShadowToast.getTextOfLatestToast() + "\n";
		AlertDialog d = dialog();
		if (d != null) {
			out += "dialog " + shadowOf(d).getTitle() + " | " + shadowOf(d).getMessage();
			for (int which : BUTTONS) {
				Button b = d.getButton(which);
				out += b != null && b.getText().length() > 0 ? " [" + b.getText() + "]" : "";
			}
			out += "\n";
		}
		int sound = SoundEngine.sharedEngine().getCurrentSound();
		return out + "music " + (sound == -1 ? "none" : activity.getResources().getResourceEntryName(sound))
				+ (SoundEngine.sharedEngine().isSoundPaused() ? " paused" : "") + "\n";
	}

	private static String node(CCNode node, String indent) {
		if (!node.getVisible()) {
			return "";
		}
		String out = indent + (node instanceof CCLabelAtlas ? "\"" + ((CCLabelAtlas) node).getString() + "\""
				: node instanceof CCLabel ? "\"" + ((CCLabel) node).getString() + "\""
				: node instanceof CCSprite ? ((CCSprite) node).getFrameName() : node.getClass().getSimpleName())
				+ String.format(Locale.ROOT, " (%.0f, %.0f)", node.getPosition().x, node.getPosition().y)
				+ (node instanceof CCMenuItem ? ((CCMenuItem) node).isEnabled() ? " enabled" : " disabled" : "") + "\n";
		for (CCNode child : node.getChildren()) {
			out += node(child, indent + "  ");
		}
		return out;
	}
}
