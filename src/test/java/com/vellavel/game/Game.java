/*
 * A JUnit rule that builds GameActivity under Robolectric and drives it with text scripts. play
 * splits a script on ";" and turns each step into touches, key presses, lifecycle calls, dialog
 * clicks or main-looper idling. show renders the running scene tree, the latest toast, any showing
 * dialog and the music state as plain text, and see adds touch and sound-effect state before
 * asserting on that text. Script coordinates are game coordinates with y counted up from the
 * bottom of a 480-high screen.
 */
package com.vellavel.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.layer.CCMenuCoverLayer;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.util.UiHelper;

import java.time.Duration;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A JUnit rule that starts the game as Android would and plays scripts on it (see README). */
public class Game extends ExternalResource {
	/**
	 * The order in which button searches and show lists dialog buttons.
	 */
	static final int[] BUTTONS = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
	ActivityController<GameActivity> controller;
	GameActivity activity;

	@Override
	protected void before() {
		// Static flags and the stub's billing result are set back to known values before the
		// activity is built, because static fields outlive any one activity.
		CCMenuCoverLayer.firstRun = true;
		GameActivity.resumeSuppressed = false;
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_FAILED);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Runs the main-looper tasks that fall due within the first 20 ms of looper time, so the
		// first posted work has run before a script starts.
		idle(20);
	}

	@Override
	protected void after() {
		controller.pause().stop().destroy();
	}

	/**
	 * Because before sets billing back to FAILED, a test that called paid must call it again after
	 * a restart.
	 */
	void restart() {
		after();
		before();
	}

	static void paid() {
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
	}

	static String log() {
		return ShadowLog.getLogs().toString();
	}

	/** Plays the script, then asserts each text is (after '!': is not) in show, touch or effects. */
	String see(String script, String... texts) {
		String out = play(script + "; show");
		CCGameLayer layer = UiHelper.getInstance().getGameLayer();
		// Shows true only when a game layer exists and accepts touch.
		out += "touch " + (layer != null && layer.isTouchEnabled()) + "\neffects";
		for (int id : SoundEngine.sharedEngine().getPlayedEffects()) {
			// Effect ids are printed as resource entry names, so R.raw.btn1 appears as "btn1".
			out += " " + activity.getResources().getResourceEntryName(id);
		}
		for (String t : texts) {
			// A leading "!" flips the check: for "!Help_Dialog", contains gives false, startsWith
			// gives true, and the two differ, so the assert passes only when the text is absent.
			assertTrue(t + " in\n" + out, out.contains(t.replaceFirst("^!", "")) != t.startsWith("!"));
		}
		return out;
	}

	void cut() {
		// Splits show's output at each fruit sprite, so every piece after the first begins with
		// that sprite's x; "Fruit_Apple.png (312, 150)" gives x 312 and then "swipe 312 480 312
		// 0", a cut down the full height.
		String[] fruit = show().split("Fruit_[A-Za-z]+\\.png \\(");
		for (int i = 1; i < fruit.length; i++) {
			String x = fruit[i].split(",")[0];
			play("swipe " + x + " 480 " + x + " 0");
		}
	}

	String play(String script) {
		String out = "";
		for (String step : script.split(";")) {
			// Up to four leading numeric arguments fill n; parsing stops at the first non-number,
			// so "button 确定" leaves every slot 0, and more than four numbers would run past the
			// array.
			String[] a = step.trim().split("\\s+");
			float[] n = new float[4];
			for (int i = 1; i < a.length && a[i].matches("-?[0-9.]+"); i++) {
				n[i - 1] = Float.parseFloat(a[i]);
			}
			switch (a[0]) {
			// Seconds become milliseconds: "wait 1.2" idles for 1200 ms.
			case "wait": idle((long) (n[0] * 1000)); break;
			case "tap": touch(MotionEvent.ACTION_DOWN, n[0], n[1]); touch(MotionEvent.ACTION_UP, n[0], n[1]); break;
			case "swipe":
				touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
				// Ten moves with 16 ms between them; "swipe 700 200 100 200" moves x by 60 per
				// move.
				for (int i = 1; i <= 10; i++) {
					touch(MotionEvent.ACTION_MOVE, n[0] + (n[2] - n[0]) * i / 10, n[1] + (n[3] - n[1]) * i / 10);
					idle(16);
				}
				touch(MotionEvent.ACTION_UP, n[2], n[3]);
				break;
			// Only the key-down event is sent.
			case "back": activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); idle(0); break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); break;
			case "button": button(a[1]); break;
			case "show": out += show(); break;
			// An empty step comes from a trailing ";" or from see(""), which plays "; show".
			case "": break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		return out;
	}

	private void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void touch(int action, float x, float y) {
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 480 - y, 0));
		idle(0);
	}

	private static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only the newest dialog counts, and only while it is showing.
		return d != null && d.isShowing() ? d : null;
	}

	private void button(String text) {
		AlertDialog d = dialog();
		for (int which : BUTTONS) {
			// The first button whose text equals the given text is clicked; a missing dialog or
			// text throws below.
			if (d != null && text.contentEquals(d.getButton(which).getText())) {
				d.getButton(which).performClick();
				idle(0);
				return;
			}
		}
		throw new IllegalStateException("no dialog button " + text);
	}

	String show() {
		String out = "";
		for (CCNode child : CCDirector.sharedDirector().getRunningScene().getChildren()) {
			// Only direct children that are game layers get a "layer <title>" heading.
			out += (child instanceof CCGameLayer ? "layer " + ((CCGameLayer) child).getTitle() + "\n" : "") + node(child, "  ");
		}
		out += "toast " + ShadowToast.getTextOfLatestToast() + "\n";
		AlertDialog d = dialog();
		if (d != null) {
			out += "dialog " + shadowOf(d).getTitle() + " | " + shadowOf(d).getMessage();
			for (int which : BUTTONS) {
				CharSequence text = d.getButton(which).getText();
				// Buttons with no text are left out.
				out += text.length() > 0 ? " [" + text + "]" : "";
			}
			out += "\n";
		}
		int sound = SoundEngine.sharedEngine().getCurrentSound();
		// -1 means no music is current.
		return out + "music " + (sound == -1 ? "none" : activity.getResources().getResourceEntryName(sound))
				+ (SoundEngine.sharedEngine().isSoundPaused() ? " paused" : "") + "\n";
	}

	private static String node(CCNode node, String indent) {
		// A hidden node hides its whole subtree from the listing.
		if (!node.getVisible()) {
			return "";
		}
		// Labels print their quoted text, sprites their frame name and other nodes their class
		// name, followed by the rounded position and, for menu items, enabled or disabled, as in
		// "\"2\" (73, 82)".
		String out = indent + (node instanceof CCLabel ? "\"" + ((CCLabel) node).getString() + "\""
				: node instanceof CCSprite ? ((CCSprite) node).getFrameName() : node.getClass().getSimpleName())
				+ " (" + Math.round(node.getPosition().x) + ", " + Math.round(node.getPosition().y) + ")"
				+ (node instanceof CCMenuItem ? ((CCMenuItem) node).isEnabled() ? " enabled" : " disabled" : "") + "\n";
		for (CCNode child : node.getChildren()) {
			out += node(child, indent + "  ");
		}
		return out;
	}
}
