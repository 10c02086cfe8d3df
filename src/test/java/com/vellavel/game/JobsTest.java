/*
 * Plays the game from its start screen through Game scripts and checks the text snapshots that
 * show and see produce, covering the cover menu, store, classic and checkpoint modes, achievements
 * and levels. Later tests call the fruit creators, the SMS billing helper and the SDK delegates
 * directly. The billing stub starts each test at FAILED, so purchases fail until Game.paid sets
 * SUCCESS. The manager singletons hold stored records and items that several tests set up before
 * driving the screens.
 */
package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.ccobjects.CCClcModeFruitCreator;
import com.vellavel.game.ccobjects.CCFruitCreator;
import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.sdk.platform.GamePlatFormDelegate;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.sdk.third.PayListener;
import com.vellavel.game.sdk.third.cynossms.BillingListener;
import com.vellavel.game.sdk.third.cynossms.SMSBilling;
import com.vellavel.game.sdk.third.cynossms.SmsItem;
import com.vellavel.qsgzl.R;

import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The jobs: screens played from the start, then the SDK delegates' calls. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * COVER's three taps get through the story screens and its 13 s wait is the 1 s plus 12 s
	 * after which storyAndCover first sees touch enabled on the cover; WORLDS then opens the world
	 * scene. LOCK, put after "\"N", matches a checkpoint number label at (73, 82) that has a lock
	 * icon as its next line, and PAUSED is the pause menu's resume button.
	 */
	static final String COVER = "tap 400 240; tap 400 240; tap 400 240; wait 13", WORLDS = COVER + "; tap 269 164; wait 13",
			LEFT = "swipe 700 200 100 200; wait 1.2;", LOCK = "\" (73, 82)\n        CheckPoints_UI_Icon_Sp_Lock", PAUSED = "Btn_Resume";
	@Rule
	public final Game g = new Game();
	private final UserItemManager items = UserItemManager.getInstance();
	private final CheckpointRecordManager records = CheckpointRecordManager.getInstance();
	private final SMSBilling sms = SMSBilling.getInstance();

	/**
	 * Unlocks the level in the records first so its button can be tapped, then taps the world
	 * button and the checkpoint at x = 160 × level; level(3, 4) taps "666 189" and then "640 300".
	 */
	private String level(int world, int level) {
		records.unlock(world, level);
		return WORLDS + "; tap " + new String[] { "139 201", "400 226", "666 189" }[world - 1] + "; wait 5; tap " + 160 * level + " 300; wait 0.5";
	}

	/**
	 * Reads the private map named by table through reflection and returns the code of the first
	 * item under key 1.
	 */
	private String plan(String table) {
		return ReflectionHelpers.<Map<?, List<SmsItem>>>getField(sms, table).get(1).get(0).code;
	}

	@Test
	public void storyAndCover() {
		// These messages are posted before any script runs, and the first see expects their toast
		// and btn1 effect.
		g.activity.sendMessageWithData(1, "你好");
		g.activity.postIntEvent(R.raw.btn1);
		g.activity.postEmptyMessage(4671303);
		g.see("wait 1; tap 400 240; tap 400 240", "toast 你好", "effects btn1", "layer 游戏故事");
		// The cover has just appeared, so touch is still off; twelve seconds later it is on.
		g.see("tap 400 240; wait 1", "layer 封面菜单", "music fm", "touch false");
		g.see("wait 12; pause", "touch true", "music fm paused");
		// With billing FAILED, both purchase taps end in the 购买失败 toast and their buttons stay
		// enabled.
		g.see("resume; tap 36 441; tap 531 164; wait 3", "music fm\n", "toast 购买失败", "(36, 441) enabled", "(531, 164) enabled", "封面菜单", "touch true");
		g.see("tap 755 157; tap 239 49", g.activity.getString(R.string.app_about), "touch false");
		g.see("button 确定; tap 398 53", "Help_Dialog", "touch false");
		g.see("tap 700 420; tap 715 64", "!Help_Dialog", "是否退出游戏", "touch false");
		g.see("button 取消; tap 756 441", "Btn_SoundOff", "music none");
		// The billing stub logs "code -> result", and 2 is FAILED, so this checks that codes 008
		// and 009 were billed in that order before more games were opened.
		assertTrue(Game.log().matches("(?s).*008 -> 2.*009 -> 2.*viewMoreGames.*") && CCClcModeFruitCreator.getInstance().isStarted());
		g.see("back", "dialog 退出游戏");
		g.play("button 确定");
		// Confirming the exit dialog finishes the activity and logs the cover's exit event.
		assertTrue(g.activity.isFinishing() && Game.log().contains("封面菜单: 退出游戏"));
		g.restart();
		// The sound-off state set before the restart is still in force after it.
		g.see(COVER, "Btn_SoundOff", "music none");
		g.see("tap 756 441", "Btn_SoundOn", "music fm");
	}

	@Test
	public void store() {
		// The first store item shows a count label of 0, and the failed purchase is logged as "002
		// -> 2".
		g.see(COVER + "; tap 551 46; wait 3; tap 400 220", "600001.png (0, 0)\n        \"0\"", "touch true");
		assertTrue(Game.log().contains("002 -> 2"));
		g.see(LEFT, "(200, 220) disabled", "(400, 220) enabled\n        Store_UI_Item_600002");
		g.play(LEFT.repeat(4) + "tap 400 220");
		// Four more pages to the left and a tap select the blade with product 600006.
		assertEquals(600006, items.getSelectedBlade().getProductId());
		g.see("tap 41 439; wait 1", "layer 封面菜单");
		Game.paid();
		// After paid the same purchase succeeds, and the count under 600001 becomes 1.
		g.see("wait 12; tap 551 46; wait 3; tap 400 220", "600001.png (0, 0)\n        \"1\"");
		g.see(LEFT.repeat(6) + "tap 400 220", "600007.png (0, 0)\n      CCStoreMenuItem");
		g.see(LEFT + LEFT, "(400, 220) enabled\n        Store_UI_Item_600008");
	}

	@Test
	public void classicMode() {
		Game.paid();
		g.see(COVER + "; tap 531 164; wait 4", "layer 经典模式");
		g.cut();
		String out = g.see("tap 60 58", "_Left.png", "!\"0\" (80, 433)", PAUSED, "(60, 58) disabled");
		// While paused, two seconds change nothing on screen.
		assertEquals(out, g.see("wait 2"));
		g.see("tap 400 280; pause; resume", PAUSED);
		g.see("tap 400 280", "(60, 58) enabled");
		// Left alone for 15 s, the round ends and the cover comes back.
		g.see("wait 15", "layer 封面菜单");
		g.restart();
		// Billing is FAILED again after the restart, yet the mode must still open.
		g.see(COVER + "; tap 531 164; tap 551 46; wait 3", "layer 经典模式");
	}

	@Test
	public void pointMode() {
		g.see(WORLDS, "(400, 226) disabled", "(666, 189) disabled");
		// Checkpoint 1 is open and 2 and 8 are locked; tapping 2 at x 320 fails to buy, so the
		// lock stays.
		g.see("tap 139 201; wait 5; tap 320 300", "!\"1" + LOCK, "\"8" + LOCK, "!Sp_Star", "toast 购买失败", "\"2" + LOCK,
				"touch true");
		g.see("tap 41 439; wait 11", "layer 世界场景");
		g.see("tap 139 201; wait 5; tap 160 300; wait 1; pause; resume; tap 400 280", "Page_1", "!" + PAUSED);
		g.see("tap 400 240; wait 2", "Page_2", "\"00:45\"", "white_point");
		g.see("tap 400 240; wait 2; back; wait 1", "!GameTeah_Dialog", "!white_point", "music cyfb", "\"00:43\"", "主游戏关卡模式", "!dialog", "!" + PAUSED);
		// Pausing stops the clock at 00:42, and the next see checks that three seconds change
		// nothing.
		String paused = g.see("tap 60 58; wait 1", PAUSED, "(60, 58) disabled", "\"00:42\"");
		assertEquals(paused, g.see("wait 3"));
		g.see("tap 400 280; wait 2", "!" + PAUSED, "(60, 58) enabled", "touch true", "\"00:40\"");
		g.see("pause; resume", PAUSED);
		g.see("tap 400 180; button 返回; tap 400 280; wait 1", "!" + PAUSED, "touch true");
		g.see("tap 741 374", "dialog 超值礼包");
		// Buying or cancelling a gift with failed billing leaves its button enabled and touch on.
		g.see("button 购买", "(741, 374) enabled", "touch true");
		g.see("tap 400 280; tap 741 274", "dialog 优惠礼包");
		g.see("button 取消", "(741, 274) enabled", "touch true");
		Game.paid();
		// With SUCCESS, both gifts are bought before the level is left through the pause menu;
		// 600007 and 600008 then count as unlocked and 600004 holds 60.
		g.see("tap 400 280; wait 1; tap 741 374; button 购买; tap 400 280; tap 741 274; button 购买; tap 400 280; wait 1; tap 60 58; wait 1; tap 400 180; button 确定; wait 1",
				"layer 封面菜单");
		assertTrue(items.getItem(600007).isUnlocked() && items.getItem(600008).isUnlocked());
		assertEquals(60, items.getItem(600004).getCount());
	}

	@Test
	public void recordsShowOnAchievementsWorldsAndCheckpoints() {
		// Level 1 is saved twice, with 3 and then 1 in the third argument; the later "4/24" and
		// four star icons hold only if the 3 is kept and level 8 adds 1.
		records.saveLevel(1, 2, 0, 5);
		records.saveLevel(1, 1, 3, 40);
		records.saveLevel(1, 1, 1, 10);
		records.saveLevel(1, 8, 1, 20);
		g.see(COVER + "; tap 79 47; wait 3", "layer 游戏成就", "4/24", "通关 2/8", "通关 0/8");
		g.see("tap 41 439; wait 10; tap 269 164; wait 13", "(400, 226) enabled", "(666, 189) disabled");
		String out = g.see("tap 139 201; wait 5", "!\"2" + LOCK, "\"3" + LOCK);
		assertEquals(4, out.split("Sp_Star").length - 1);
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_CANCELLED);
		// A cancelled purchase leaves checkpoint 3, at x 480, locked.
		g.see("tap 480 300", "\"3" + LOCK, "touch true");
		Game.paid();
		g.see("wait 1; tap 480 300", "!\"3" + LOCK, "touch true");
		g.see("tap 41 439; wait 11; tap 41 439; wait 3", "layer 封面菜单");
	}

	@Test
	public void levels() {
		// One extra 600004 shows as "01"; tapping 708 88 uses it, so the count drops to 0 and the
		// button disables.
		items.addCount(items.getItem(600004), 1);
		g.see(level(1, 2), "Game_1_Frame", "\"0\" (80, 433)", "\"00:30\"", "Btn_Pause", "Icon.png", "Icon1.png", "!Obstacle",
				"\"01\"");
		g.see("tap 708 88; wait 1.5", "Img_Sqsy");
		g.see("wait 8", "(708, 88) disabled", "\"00\"");
		assertEquals(0, items.getItem(600004).getCount());
		g.activity.sendMessageWithData(1314, "进度");
		// Message 1314 opens a dialog whose title and message show as "数据 | 进度".
		g.see("wait 0", "数据 | 进度");
		g.see("button 确定; wait 1", "layer 关卡选择");
		g.play("tap 320 300; wait 2");
		g.cut();
		g.see("", "Juice_", "_Left.png", "!\"0\" (80, 433)", "swordswipe1", "impact_");
		// Keeps cutting every 0.3 s until the timer reads 00:00, for at most 100 rounds.
		for (int i = 0; i < 100 && !g.show().contains("\"00:00\""); i++) {
			g.cut();
			g.play("wait 0.3");
		}
		// The star sound's name follows the star count stored for level 2, which sits at index 1
		// of world 1's checkpoints.
		g.see("wait 0.5", "Title_Win", "Star_On", "timetick", "timeup", "star" + records.getCheckPoints(1).get(1).getStarCount());
		// Winning level 2 shows its stars and unlocks checkpoint 3.
		g.see("wait 4", "layer 关卡选择", "\"2\" (73, 82)\n        CheckPoints_UI_Icon_Sp_Star", "!\"3" + LOCK);
	}

	@Test
	public void chapterTwoShowsObstacles() {
		g.see(level(2, 1), "Game_2_Frame", "Obstacle_Cane");
	}

	@Test
	public void targetLabelsCount() {
		g.see(level(3, 4), "\"0:10\"", "\"0:5\"");
		CCNewGameLayer layer = CCNewGameLayer.getCurrent();
		for (int fruit : new int[] { 10010, 10016, 10005 }) {
			// Each fruit is dispatched once; the two target labels go from 0 to 1, while 10005
			// keeps progress -1.
			GameConfig.getInstance().dispatchEvent(layer, fruit, 1);
		}
		g.see("", "\"1:10\"", "\"1:5\"");
		assertEquals(-1, layer.getLevelData().getProgress(10005));
	}

	@Test
	public void creatorRules() {
		CheckPointInfo info = new CheckPointInfo(30, false, true, false, new int[] { 10, 20, 30 }, new int[] { 10004, 0, 10 },
				new Integer[] { 2, 1, 1 });
		CheckPointData2 data = new CheckPointData2();
		data.setProgress(10004, 2);
		data.setRemaining(10, 1);
		data.addScore(25);
		// With thresholds 10, 20 and 30, a score of 25 passes two of them, yet the result is 0
		// until the bonus count is set, then 2; adding 5 to reach 30 gives 3.
		assertEquals(0, CCFruitCreator.getStars(info, data));
		data.setBonusCount(1);
		assertEquals(2, CCFruitCreator.getStars(info, data));
		data.addScore(5);
		assertEquals(3, CCFruitCreator.getStars(info, data));
		CCClcModeFruitCreator creator = new CCClcModeFruitCreator();
		for (int fruit = 10001; fruit <= 10003; fruit++) {
			assertFalse(creator.isOver());
			// A node with no user data does not count; each whole fruit from 10001 to 10003 does,
			// and only after the third is the creator over.
			creator.removeNode(CCNode.node());
			CCNode whole = CCNode.node();
			whole.setUserData(fruit);
			creator.removeNode(whole);
		}
		assertTrue(creator.isOver());
	}

	@Test
	public void sdkDelegates() {
		// Built through reflection and never initialised, so sendSms and putAndGetInt only log,
		// and putAndGetInt returns -1.
		SMSBilling fresh = ReflectionHelpers.callConstructor(SMSBilling.class);
		fresh.sendSms(null, 1);
		assertEquals(-1, fresh.putAndGetInt("1", 3));
		assertTrue(Game.log().matches("(?s).*sendSms.*putAndGetInt.*"));
		SharedPreferences counters = g.activity.getSharedPreferences("sms_billing_data", 0);
		sms.init(g.activity);
		assertEquals("14A100120021190", plan("smsPlans"));
		assertEquals("59C100120021188", plan("ratePlans"));
		sms.saveCount(3, 5);
		assertEquals(6, sms.putAndGetInt("4", 6));
		sms.init(g.activity);
		// init fills keys 1 to 7, writing 0 where none is stored and keeping the 5 and 6 saved
		// before it.
		assertEquals("{1=0, 2=0, 3=5, 4=6, 5=0, 6=0, 7=0}", counters.getAll().toString());
		counters.edit().clear().putInt("9", 4).commit();
		sms.init(g.activity);
		// With only key 9 stored, init leaves that one entry and adds none.
		assertEquals(1, counters.getAll().size());
		BillingListener l = new BillingListener() { };
		sms.sendSms(l, 2);
		assertEquals(l, ReflectionHelpers.getField(sms, "listener"));
		// sendSms keeps the listener and posts message 40092 to the activity's handler.
		assertTrue(ReflectionHelpers.<Handler>getField(g.activity, "messageHandler").hasMessages(40092));
		String[] codes = { "002", "004", "003", "005", null, null, "006", "007" };
		for (int i = 0; i < 8; i++) {
			BillingOrder order = new BillingOrder(600001 + i, 0, false, false, 0, 0);
			assertEquals(codes[i], MobileSdkDelegate.getPayCode(order));
			// Products 600001 to 600008 map to these codes; 600005 and 600006 have none and index
			// -1, and the others parse to their number, "002" to 2.
			assertEquals(codes[i] == null ? -1 : Integer.parseInt(codes[i]), SMSBilling.codeToIndex(order));
		}
		StringBuilder paid = new StringBuilder();
		PayListener listener = new PayListener() {
			public void onPaySuccess() { }
			public void onPayFailure() { paid.append("failure "); }
			public void onPayCancel() { paid.append("cancel "); }
		};
		MobileSdkDelegate mobile = MobileSdkDelegate.getInstance();
		mobile.purchase(listener);
		mobile.purchaseWithCode("003", listener);
		g.play("wait 0");
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_CANCELLED);
		mobile.purchaseWithCode("005", listener);
		g.play("wait 0");
		// purchase bills the fixed code 001 and fails, 003 fails, and 005 is cancelled once the
		// stub is set to CANCELLED.
		assertEquals("failure failure cancel ", paid.toString());
		assertTrue(Game.log().matches("(?s).*001 -> 2.*003 -> 2.*"));
		GamePlatFormDelegate platform = GamePlatFormDelegate.getInstance();
		platform.handleNativeEvent(4);
		// Native event 4 opens the about dialog.
		g.see("wait 0", "dialog 游戏关于");
		GameConfig.getInstance().setSoundOn(false);
		platform.syncMusicState();
		// syncMusicState turns sound back on because the stub's isMusicEnabled gives true.
		assertTrue(GameConfig.getInstance().isSoundOn());
		Bundle meta = shadowOf(g.activity.getPackageManager()).getInternalMutablePackageInfo(g.activity.getPackageName()).applicationInfo.metaData;
		meta.remove("companyID");
		meta.putString("appID", "appID_20x2");
		// Without companyID, and with an appID that is not a plain number, both lookups give -1.
		assertEquals(-1, platform.getCompanyId(g.activity));
		assertEquals(-1, platform.getAppId(g.activity));
	}
}
