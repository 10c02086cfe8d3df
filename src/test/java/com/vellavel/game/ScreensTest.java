package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.ccobjects.CCClcModeFruitCreator;
import com.vellavel.game.ccobjects.CCFruitCreator;
import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCItemScrollView;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.UiHelper;
import com.vellavel.qsgzl.R;

import org.cocos2d.nodes.CCNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens, played from the start: story, cover, classic mode, store, achievements, help, worlds, checkpoints and levels. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static final String CLASSIC = Game.COVER + "; tap 531 164; wait 3";
	static final String STORE = Game.COVER + "; tap 551 46; wait 3";
	static final String LEFT = "swipe 700 200 100 200; wait 1.2;";
	static final String LOCK = "\" (73, 82)\n        CheckPoints_UI_Icon_Sp_Lock.png";
	static final String PLAYING = Game.LEVELS + "; tap 160 300; wait 1; tap 400 240; tap 400 240; wait 1";
	@Rule
	public final Game g = new Game();
	private final UserItemManager items = UserItemManager.getInstance();

	/** Unlocks level 1 to 4 of the world and gives the script from the start to it. */
	private static String level(int world, int level) {
		CheckpointRecordManager.getInstance().unlock(world, level);
		return Game.WORLDS + "; tap " + new String[] { "139 201", "400 226", "666 189" }[world - 1] + "; wait 5; tap " + 160 * level + " 300; wait 0.5";
	}

	private static float scale(int item) {
		for (CCNode child : UiHelper.getInstance().getGameLayer().getChildren()) {
			if (child instanceof CCItemScrollView) {
				return child.getChildren().get(item).getScale();
			}
		}
		return 0;
	}

	@Test
	public void storyLeadsToCover() {
		g.see("wait 1; tap 400 240; tap 400 240", "layer 游戏故事");
		g.see("tap 400 240; wait 1", "layer 封面菜单", "music fm", "touch false");
		g.see("wait 12", "touch true");
	}

	@Test
	public void soundButtonIsSavedAndStopsMusic() {
		g.see(Game.COVER + "; tap 756 441", "Btn_SoundOff", "music none");
		g.restart();
		g.see(Game.COVER, "Btn_SoundOff", "music none");
		g.see("tap 756 441", "Btn_SoundOn", "music fm");
	}

	@Test
	public void storyButtonPays() {
		g.see(Game.COVER + "; tap 36 441", "toast 购买失败", "(36, 441) enabled", "touch true");
		Game.paid();
		g.see("wait 1; tap 36 441", "layer 游戏故事", "music fm paused");
		g.see("tap 400 240; tap 400 240; tap 400 240", "!游戏故事", "music fm\n", "(36, 441) disabled", "touch true");
	}

	@Test
	public void moreGames() {
		g.see(Game.COVER + "; tap 755 157", "touch true");
		assertTrue(Game.log("GameInterface").contains("viewMoreGames"));
	}

	@Test
	public void about() {
		g.see(Game.COVER + "; tap 239 49", "dialog 游戏关于 | " + g.activity.getString(R.string.app_about) + " [确定]", "touch false");
		g.see("button 确定", "!dialog", "touch true");
	}

	@Test
	public void exitButtonAndBackKey() {
		g.see(Game.COVER + "; tap 715 64", "退出游戏 | 是否退出游戏 [确定] [取消]", "touch false");
		g.see("button 取消", "touch true");
		g.see("back", "dialog 退出游戏");
		g.play("button 确定");
		assertTrue(g.activity.isFinishing() && Game.log("Event").contains("封面菜单: 退出游戏"));
	}

	@Test
	public void activityMessages() {
		g.activity.sendMessageWithData(1, "你好");
		g.activity.sendMessageWithData(1314, "进度");
		g.activity.postIntEvent(R.raw.btn1);
		g.see("wait 0", "toast 你好\ndialog 数据 | 进度 [确定]", "effects btn1");
	}

	@Test
	public void soundPausesWithTheActivity() {
		g.see(Game.COVER + "; pause", "music fm paused");
		g.see("resume", "music fm\n");
	}

	@Test
	public void classicLocked() {
		g.see(CLASSIC, "layer 封面菜单", "(531, 164) enabled", "touch true");
		assertTrue(Game.log("GameInterface").contains("doBilling 009 -> 2"));
		assertFalse(GameConfig.getInstance().isClassicModeUnlocked());
	}

	@Test
	public void classicPaidPlaysPausesAndEnds() {
		Game.paid();
		g.see(CLASSIC + "; wait 1", "layer 经典模式");
		assertTrue(g.cut() > 0);
		g.see("", "_Left.png", "!\"0\" (80, 433)");
		String out = g.see("tap 60 58", Game.PAUSED, "(60, 58) disabled");
		assertEquals(out, g.see("wait 2"));
		g.see("tap 400 280; pause; resume", Game.PAUSED);
		g.see("tap 400 280", "(60, 58) enabled");
		for (int i = 0; i < 20 && !g.show().contains("Title_Fail"); i++) {
			g.play("wait 0.5");
		}
		g.see("", "Title_Fail", "!" + Game.PAUSED);
		g.see("wait 4", "layer 封面菜单");
		g.restart();
		g.see(CLASSIC, "layer 经典模式");
	}

	@Test
	public void message4671303StartsTheClassicCreator() throws Exception {
		g.play(Game.COVER);
		g.activity.postEmptyMessage(4671303);
		g.play("wait 0");
		for (int i = 0; i < 200 && !CCClcModeFruitCreator.getInstance().isStarted(); i++) {
			Thread.sleep(10);
		}
		assertTrue(CCClcModeFruitCreator.getInstance().isStarted());
		g.see("wait 1; tap 269 164; wait 4", "layer 世界场景");
	}

	@Test
	public void classicEndsWhenThreeWholeFruitFell() {
		CCClcModeFruitCreator creator = new CCClcModeFruitCreator();
		for (int fruit = 10001; fruit <= 10003; fruit++) {
			assertFalse(creator.isOver());
			creator.removeNode(CCNode.node());
			CCNode whole = CCNode.node();
			whole.setUserData(fruit);
			creator.removeNode(whole);
		}
		assertTrue(creator.isOver());
	}

	@Test
	public void storeScrollsBuysChoosesBladesAndGoesBack() {
		g.see(STORE + "; tap 400 220", "layer 游戏商店", "toast 购买失败", "600001.png (0, 0)\n        \"0\"", "touch true");
		g.see(LEFT, "(200, 220) disabled", "(400, 220) enabled\n        Store_UI_Item_600002");
		assertTrue(scale(1) == 1 && scale(0) < 1);
		g.play(LEFT + LEFT + LEFT + LEFT + "tap 400 220");
		assertEquals(600006, items.getSelectedBlade().getProductId());
		g.see("tap 41 439; wait 1", "layer 封面菜单");
	}

	@Test
	public void storePaidAddsAndUnlocksAndStopsAtTheEnd() {
		Game.paid();
		g.see(STORE + "; tap 400 220", "600001.png (0, 0)\n        \"1\"");
		g.see(LEFT + LEFT + LEFT + LEFT + LEFT + LEFT + "tap 400 220", "600007.png (0, 0)\n      CCStoreMenuItem");
		g.see(LEFT + LEFT, "(400, 220) enabled\n        Store_UI_Item_600008");
	}

	@Test
	public void achievements() {
		CheckpointRecordManager.getInstance().saveLevel(1, 1, 3, 100);
		CheckpointRecordManager.getInstance().saveLevel(1, 2, 1, 50);
		g.see(Game.COVER + "; tap 79 47; wait 3", "layer 游戏成就", "\"4/24\"", "\"通关 2/8\"", "\"0/24\"", "\"通关 0/8\"");
		g.see("tap 41 439; wait 1", "layer 封面菜单");
	}

	@Test
	public void help() {
		g.see(Game.COVER + "; tap 398 53", "GameHelp_Dialog", "touch false");
		g.see("tap 700 420", "!GameHelp_Dialog", "touch true");
	}

	@Test
	public void worldsShowLockedOnesDisabledAndGoBack() {
		g.see(Game.WORLDS, "(139, 201) enabled", "(400, 226) disabled", "(666, 189) disabled");
		g.see("tap 41 439; wait 3", "layer 封面菜单");
	}

	@Test
	public void checkpointsFollowTheRecordsAndGoBack() {
		g.see(Game.LEVELS, "layer 关卡选择", "!\"1" + LOCK, "\"2" + LOCK, "\"8" + LOCK, "!Sp_Star");
		CheckpointRecordManager r = CheckpointRecordManager.getInstance();
		r.saveLevel(1, 2, 0, 5);
		r.saveLevel(1, 1, 3, 40);
		r.saveLevel(1, 1, 1, 10);
		r.saveLevel(1, 8, 1, 20);
		g.see("tap 41 439; wait 11", "layer 世界场景", "(400, 226) enabled", "(666, 189) disabled");
		String out = g.see("tap 139 201; wait 5", "!\"2" + LOCK, "\"3" + LOCK);
		assertEquals(4, out.split("Sp_Star").length - 1);
	}

	@Test
	public void lockedCheckpointOpensOnlyWhenPaid() {
		g.see(Game.LEVELS + "; tap 320 300", "toast 购买失败", "\"2" + LOCK, "touch true");
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_CANCELLED);
		g.see("wait 1; tap 320 300", "\"2" + LOCK, "touch true");
		Game.paid();
		g.see("wait 1; tap 480 300", "\"2" + LOCK, "!\"3" + LOCK, "touch true");
	}

	@Test
	public void unlockedCheckpointStartsItsLevelWhoseItemButtonUsesOneOfTheCount() {
		items.addCount(items.getItem(600004), 1);
		g.see(level(1, 2), "layer 主游戏关卡模式", "Game_1_Frame", "\"0\" (80, 433)", "\"00:30\"", "Btn_Pause", "GiftBag_UI_Icon.png",
				"GiftBag_UI_Icon1.png", "!Obstacle", "(708, 88) enabled", "Sqsy_Enabled.png (0, 0)\n      \"01\"");
		g.see("tap 708 88; wait 1.5", "Img_Sqsy", "toast 使用道具【鲜果时光】");
		g.see("wait 8", "(708, 88) disabled", "Sqsy_Disbaled.png (0, 0)\n      \"00\"");
		assertEquals(0, items.getItem(600004).getCount());
		g.activity.sendMessageWithData(1314, "进度");
		g.see("wait 0; button 确定; wait 1", "layer 关卡选择");
		g.restart();
		g.see(level(2, 1), "Game_2_Frame", "Obstacle_Cane");
	}

	@Test
	public void teachingDialogStartsTheLevel() {
		g.see(Game.LEVELS + "; tap 160 300; wait 1; pause; resume; tap 400 280", "Page_1", "!" + Game.PAUSED);
		g.see("tap 400 240; wait 2", "Page_2", "\"00:45\"", "white_point");
		g.see("tap 400 240; wait 2", "!GameTeah_Dialog", "!white_point", "music cyfb", "\"00:44\"");
	}

	@Test
	public void swipesCutFruitAndTheTimerEndSavesStars() {
		g.play(level(1, 2) + "; wait 1.5");
		assertTrue(g.cut() > 0);
		g.see("", "Juice_", "_Left.png", "!\"0\" (80, 433)", "swordswipe1", "impact_");
		for (int i = 0; i < 100 && !g.show().contains("\"00:00\""); i++) {
			g.cut();
			g.play("wait 0.3");
		}
		int stars = CheckpointRecordManager.getInstance().getCheckPoints(1).get(1).getStarCount();
		g.see("wait 0.5", "Title_Win", "Star_On", "timetick", "timeup", "star" + stars);
		g.see("wait 4", "layer 关卡选择", "\"2\" (73, 82)\n        CheckPoints_UI_Icon_Sp_Star", "!\"3" + LOCK);
	}

	@Test
	public void pauseStopsTheLevelAndHomeAsksFirst() {
		g.see(PLAYING + "; back; wait 1", "layer 主游戏关卡模式", "!dialog", "!" + Game.PAUSED);
		String paused = g.see("tap 60 58; wait 1", Game.PAUSED, "(60, 58) disabled", "\"00:43\"");
		assertEquals(paused, g.see("wait 3"));
		g.see("tap 400 280; wait 2", "!" + Game.PAUSED, "(60, 58) enabled", "touch true", "\"00:41\"");
		g.see("pause; resume", Game.PAUSED);
		g.see("tap 400 180", "dialog 确定返回主页？ |  [确定] [返回]");
		g.see("button 返回; tap 400 280; wait 1", "!" + Game.PAUSED, "touch true");
		g.see("tap 60 58; wait 1; tap 400 180; button 确定; wait 1", "layer 封面菜单");
	}

	@Test
	public void giftBagsGrantOnlyWhatIsPaid() {
		g.see(PLAYING + "; tap 741 374", "dialog 超值礼包");
		g.see("button 购买", "(741, 374) enabled", "touch true");
		g.see("tap 400 280; tap 741 274", "dialog 优惠礼包");
		g.see("button 取消", "(741, 274) enabled", "touch true");
		Game.paid();
		g.see("tap 400 280; wait 1; tap 741 374; button 购买", "toast 恭喜解锁所有武器\n恭喜获得【水果盛宴】x30个");
		g.play("tap 400 280; tap 741 274; button 购买");
		assertTrue(items.getItem(600007).isUnlocked() && items.getItem(600008).isUnlocked());
		assertEquals(60, items.getItem(600004).getCount());
	}

	@Test
	public void starsNeedEveryTargetThenCountTheScores() {
		CheckPointInfo info = new CheckPointInfo(30, false, true, false, new int[] { 10, 20, 30 }, new int[] { 10004, 0, 10 },
				new Integer[] { 2, 1, 1 });
		CheckPointData2 data = new CheckPointData2();
		data.setProgress(10004, 2);
		data.setRemaining(10, 1);
		data.addScore(25);
		assertEquals(0, CCFruitCreator.getStars(info, data));
		data.setBonusCount(1);
		assertEquals(2, CCFruitCreator.getStars(info, data));
		data.addScore(5);
		assertEquals(3, CCFruitCreator.getStars(info, data));
	}

	@Test
	public void targetAndBonusFruitCountOnTheirLabels() {
		g.see(level(3, 4), "\"0:10\" (242, 423)", "\"0:5\" (533, 426)");
		CCNewGameLayer layer = CCNewGameLayer.getCurrent();
		for (int fruit : new int[] { 10010, 10016, 10005 }) {
			GameConfig.getInstance().dispatchEvent(layer, fruit, 1);
		}
		g.see("", "\"1:10\" (242, 423)", "\"1:5\" (533, 426)");
		assertEquals(-1, layer.getLevelData().getProgress(10005));
	}
}
