package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.util.LogicalHandleCallBack;
import com.vellavel.qsgzl.R;

import org.cocos2d.sound.SoundEngine;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start, the story and the menu cover with its buttons, and the activity's messages. */
@RunWith(RobolectricTestRunner.class)
public class MenuCoverTest {
    static final String TO_COVER = "tap 400 240; tap 400 240; tap 400 240; wait 13";
    @Rule
    public final Game g = new Game();

    @Test
    public void storyLeadsToCoverWhoseIntroEndsWithTouchOn() {
        assertTrue(g.play("wait 1; tap 400 240; tap 400 240; show").contains("layer 游戏故事"));
        String cover = g.play("tap 400 240; wait 1; show");
        assertTrue(cover.contains("layer 封面菜单") && cover.contains("music fm"));
        assertFalse(Game.touch());
        g.play("wait 12");
        assertTrue(Game.touch());
    }

    @Test
    public void soundButtonFlipsFrameSavesSettingAndStopsMusic() {
        String off = g.play(TO_COVER + "; tap 756 441; show");
        assertTrue(off.contains("MenuCover_UI_Btn_SoundOff.png") && off.contains("music none"));
        g.restart();
        String restarted = g.play(TO_COVER + "; show");
        assertTrue(restarted.contains("MenuCover_UI_Btn_SoundOff.png") && restarted.contains("music none"));
        String on = g.play("tap 756 441; show");
        assertTrue(on.contains("MenuCover_UI_Btn_SoundOn.png") && on.contains("music fm"));
        assertTrue(GameConfig.getInstance().isSoundOn());
    }

    @Test
    public void storyPurchaseUnpaidFailsWithToast() {
        String out = g.play(TO_COVER + "; tap 36 441; show");
        assertTrue(out.contains("toast 购买失败") && out.contains("(36, 441) enabled"));
        assertTrue(Game.touch());
    }

    @Test
    public void storyPurchasePaidShowsStoryOverCoverThenGivesItBack() {
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
        String out = g.play(TO_COVER + "; tap 36 441; show");
        assertTrue(out.contains("layer 游戏故事") && out.contains("music fm paused"));
        out = g.play("tap 400 240; tap 400 240; tap 400 240; show");
        assertFalse(out.contains("游戏故事"));
        assertTrue(out.contains("music fm\n") && out.contains("(36, 441) disabled") && Game.touch());
    }

    @Test
    public void moreGamesCallsTheSdkAndGivesTouchBack() {
        g.play(TO_COVER + "; tap 755 157");
        assertTrue(ShadowLog.getLogsForTag("GameInterface").stream().anyMatch(l -> l.msg.equals("viewMoreGames")));
        assertTrue(Game.touch());
    }

    @Test
    public void aboutShowsTextAndClosesWithTouchBack() {
        String out = g.play(TO_COVER + "; tap 239 49; show");
        assertTrue(out.contains("dialog 游戏关于 | " + g.activity.getString(R.string.app_about) + " [确定]"));
        assertFalse(Game.touch());
        assertFalse(g.play("button 确定; show").contains("dialog"));
        assertTrue(Game.touch());
    }

    @Test
    public void exitButtonAndBackKeyAskTheSdkWhoseCancelGivesTouchBack() {
        assertTrue(g.play(TO_COVER + "; tap 715 64; show").contains("dialog 退出游戏 | 是否退出游戏 [确定] [取消]"));
        assertFalse(Game.touch());
        g.play("button 取消");
        assertTrue(Game.touch());
        assertTrue(g.play("back; show").contains("dialog 退出游戏"));
        g.play("button 确定");
        assertTrue(g.activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Event").stream().anyMatch(l -> l.msg.equals("封面菜单: 退出游戏")));
    }

    @Test
    public void pointModeOpensWorldScreenWhoseBackReturnsToCover() {
        String world = g.play(TO_COVER + "; tap 269 164; wait 4; show");
        assertTrue(world.contains("layer 世界场景"));
        assertTrue(g.play("wait 9; tap 41 439; wait 3; show").contains("layer 封面菜单"));
    }

    @Test
    public void activityMessagesAreRouted() {
        g.activity.sendMessageWithData(1, "你好");
        g.activity.sendMessageWithData(1314, "进度");
        assertTrue(g.play("wait 0; show").contains("toast 你好\ndialog 数据 | 进度 [确定]"));
        final boolean[] ran = new boolean[1];
        g.activity.postParcelable(new LogicalHandleCallBack() {
            @Override
            public void handle() {
                ran[0] = true;
            }
        });
        g.activity.postIntEvent(R.raw.btn1);
        g.idle(0);
        assertTrue(ran[0]);
        assertEquals(Integer.valueOf(R.raw.btn1), SoundEngine.sharedEngine().getPlayedEffects().get(0));
    }

    @Test
    public void soundPausesAndResumesWithTheActivity() {
        assertTrue(g.play(TO_COVER + "; pause; show").contains("music fm paused"));
        assertTrue(g.play("resume; show").contains("music fm\n"));
    }
}
