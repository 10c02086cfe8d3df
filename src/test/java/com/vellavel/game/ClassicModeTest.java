package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.ccobjects.CCClcModeFruitCreator;
import com.vellavel.game.data.manager.GameConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Classic mode: the cover's locked button, its paid unlock, the classic game and message 4671303. */
@RunWith(RobolectricTestRunner.class)
public class ClassicModeTest {
    private static final String CLASSIC = MenuCoverTest.TO_COVER + "; tap 531 164; wait 3";
    @Rule
    public final Game g = new Game();

    private static long billings() {
        return ShadowLog.getLogsForTag("GameInterface").stream().filter(l -> l.msg.startsWith("doBilling 009 ")).count();
    }

    @Test
    public void lockedButtonAsksThePurchaseAndTheUnpaidAnswerKeepsTheCover() {
        String out = g.play(CLASSIC + "; show");
        assertEquals(1, billings());
        assertTrue(out, out.contains("layer 封面菜单") && out.contains("(531, 164) enabled"));
        assertTrue(Game.touch());
        assertFalse(GameConfig.getInstance().isClassicModeUnlocked());
    }

    @Test
    public void paidAnswerRecordsTheUnlockAndLaterTapsOpenDirectly() {
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
        assertTrue(g.play(CLASSIC + "; show").contains("layer 经典模式"));
        assertTrue(GameConfig.getInstance().isClassicModeUnlocked());
        g.restart();
        assertTrue(g.play(CLASSIC + "; show").contains("layer 经典模式"));
        assertEquals(1, billings());
    }

    @Test
    public void classicThrowsFruitASwipeCutsAndScoresPauseStopsAndTheEndReturnsToTheCover() {
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
        g.play(CLASSIC + "; wait 1");
        Matcher m = Pattern.compile("Fruit_[A-Za-z]+\\.png \\((\\d+), (\\d+)\\)").matcher(g.show());
        assertTrue(m.find());
        String out = g.play("swipe " + m.group(1) + " 480 " + m.group(1) + " 0; show");
        assertTrue(out, out.contains("_Left.png") && !out.contains("\"0\" (80, 433)"));
        out = g.play("tap 60 58; show");
        assertTrue(out, out.contains("GamePauseDailog_UI_Bg.png") && out.contains("(60, 58) disabled"));
        assertEquals(out, g.play("wait 2; show"));
        assertTrue(g.play("tap 400 280; pause; resume; show").contains("GamePauseDailog_UI_Bg.png"));
        assertTrue(g.play("tap 400 280; show").contains("(60, 58) enabled"));
        for (int i = 0; i < 20 && !out.contains("GameResult_Dialog_Title_Fail.png"); i++) {
            out = g.play("wait 0.5; show");
        }
        assertTrue(out, out.contains("GameResult_Dialog_Title_Fail.png") && !out.contains("GamePauseDailog_UI_Bg.png"));
        assertTrue(g.play("wait 4; show").contains("layer 封面菜单"));
    }

    @Test
    public void message4671303StartsTheCreatorOffTheMainThreadAndTheCoverRunsOn() throws Exception {
        g.play(MenuCoverTest.TO_COVER);
        g.activity.postEmptyMessage(4671303);
        g.idle(0);
        for (int i = 0; i < 200 && !CCClcModeFruitCreator.getInstance().isStarted(); i++) {
            Thread.sleep(10);
        }
        assertTrue(CCClcModeFruitCreator.getInstance().isStarted());
        assertTrue(g.play("wait 1; tap 269 164; wait 4; show").contains("layer 世界场景"));
    }

    @Test
    public void theGameIsOverWhenThreeWholeFruitHaveFallenUncut() {
        CCClcModeFruitCreator creator = new CCClcModeFruitCreator();
        for (int i = 0; i < 3; i++) {
            assertFalse(creator.isOver());
            CCNode half = CCNode.node();
            creator.removeNode(half);
            CCNode fruit = CCNode.node();
            fruit.setUserData(10001 + i);
            creator.removeNode(fruit);
        }
        assertTrue(creator.isOver());
    }
}
