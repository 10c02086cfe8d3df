package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.data.manager.UserItemManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level's pause, teaching and gift dialogs, the back key in a level, and the cover's help dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {
    static final String LEVEL_1 = MenuCoverTest.TO_COVER + "; tap 269 164; wait 13; tap 139 201; wait 5; tap 160 300; wait 1";
    static final String PLAYING = LEVEL_1 + "; tap 400 240; tap 400 240; wait 1";
    static final String RESUME = "GamePauseDailog_UI_Btn_Resume.png";
    @Rule
    public final Game g = new Game();

    private static String timer(String out) {
        Matcher m = Pattern.compile("\"(00:\\d\\d)\"").matcher(out);
        assertTrue(m.find());
        return m.group(1);
    }

    private static int feasts() {
        return UserItemManager.getInstance().getItem(600004).getCount();
    }

    @Test
    public void teachingDialogTurnsPagesThenStartsTheLevel() {
        assertTrue(g.play(LEVEL_1 + "; show").contains("GameTeah_Dialog_Page_1.png"));
        String page2 = g.play("tap 400 240; wait 2; show");
        assertTrue(page2.contains("GameTeah_Dialog_Page_2.png") && page2.contains("\"00:45\"") && page2.contains("white_point.png"));
        String started = g.play("tap 400 240; wait 2; show");
        assertFalse(started.contains("GameTeah_Dialog") || started.contains("white_point.png"));
        assertTrue(started.contains("music cyfb") && !timer(started).equals("00:45"));
    }

    @Test
    public void pauseDialogStopsEverythingBelowUntilResumed() {
        String paused = g.play(PLAYING + "; tap 60 58; wait 1; show");
        assertTrue(paused.contains(RESUME) && paused.contains("(60, 58) disabled"));
        assertEquals(timer(paused), timer(g.play("wait 3; show")));
        String resumed = g.play("tap 400 280; wait 2; show");
        assertFalse(resumed.contains(RESUME));
        assertTrue(resumed.contains("(60, 58) enabled") && Game.touch());
        assertNotEquals(timer(paused), timer(resumed));
    }

    @Test
    public void homeAsksTheExitDialogWhoseReturnGivesTouchBackAndConfirmRunsTheCover() {
        assertTrue(g.play(PLAYING + "; tap 60 58; wait 1; tap 400 180; show").contains("dialog 确定返回主页？ |  [确定] [返回]"));
        assertFalse(g.play("button 返回; tap 741 374; wait 1; show").contains("超值礼包"));
        g.play("tap 400 280; wait 1");
        assertTrue(Game.touch() && !g.play("show").contains(RESUME));
        assertTrue(g.play("tap 60 58; wait 1; tap 400 180; button 确定; wait 1; show").contains("layer 封面菜单"));
    }

    @Test
    public void activityPausePausesThePlayedLevel() {
        String out = g.play(PLAYING + "; pause; resume; show");
        assertTrue(out.contains(RESUME));
        assertEquals(timer(out), timer(g.play("wait 3; show")));
    }

    @Test
    public void pausedTeachingDialogLeavesTheTouchToThePauseDialogOverIt() {
        g.play(LEVEL_1 + "; pause; resume; tap 400 280");
        String out = g.play("show");
        assertTrue(out.contains("GameTeah_Dialog_Page_1.png") && !out.contains(RESUME));
    }

    @Test
    public void giftBagsUnpaidOrCancelledGiveButtonAndTouchBack() {
        int before = feasts();
        assertTrue(g.play(PLAYING + "; tap 741 374; show").contains("dialog 超值礼包"));
        String unpaid = g.play("button 购买; show");
        assertTrue(unpaid.contains("(741, 374) enabled") && Game.touch());
        assertTrue(g.play("tap 400 280; tap 741 274; show").contains("dialog 优惠礼包"));
        assertTrue(g.play("button 取消; show").contains("(741, 274) enabled") && Game.touch());
        assertEquals(before, feasts());
    }

    @Test
    public void giftBagsPaidGrantWeaponsAndFeasts() {
        int before = feasts();
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
        assertTrue(g.play(PLAYING + "; tap 741 374; button 购买; show").contains("toast 恭喜解锁所有武器\n恭喜获得【水果盛宴】x30个"));
        assertTrue(UserItemManager.getInstance().getItem(600007).isUnlocked() && UserItemManager.getInstance().getItem(600008).isUnlocked());
        assertTrue(g.play("tap 400 280; tap 741 274; button 购买; show").contains("toast 恭喜获得【水果盛宴】x30个"));
        assertEquals(before + 60, feasts());
    }

    @Test
    public void backKeyDoesNothingInALevel() {
        String out = g.play(PLAYING + "; back; wait 1; show");
        assertTrue(out.contains("layer 主游戏关卡模式") && !out.contains("dialog") && !out.contains(RESUME));
    }

    @Test
    public void helpOpensFromTheCoverAndClosesToATouchableCover() {
        assertTrue(g.play(MenuCoverTest.TO_COVER + "; tap 398 53; show").contains("GameHelp_Dialog_Bg.png"));
        assertFalse(Game.touch());
        assertFalse(g.play("tap 700 420; show").contains("GameHelp_Dialog"));
        assertTrue(Game.touch());
    }
}
