package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellavel.game.ccobjects.CCFruitCreator;
import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.data.model.CheckPointData2;
import com.vellavel.game.data.model.CheckPointInfo;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.qsgzl.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.sound.SoundEngine;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Point-mode play on CCNewGameLayer, entered from the start through the checkpoints screen. */
@RunWith(RobolectricTestRunner.class)
public class PointModePlayTest {
    private static final Pattern FRUIT = Pattern.compile("Fruit_[A-Za-z]+\\.png \\((\\d+), (\\d+)\\)");
    @Rule
    public final Game g = new Game();

    /** Unlocks the level, then goes from the start to it through the world and checkpoints screens. */
    private String enter(int world, int level) {
        CheckpointRecordManager.getInstance().unlock(world, level);
        String[] worlds = { "139 201", "400 226", "666 189" };
        return g.play("tap 400 240; tap 400 240; tap 400 240; wait 13; tap 269 164; wait 13; tap " + worlds[world - 1]
                + "; wait 5; tap " + (160 * ((level - 1) % 4 + 1)) + " " + (level <= 4 ? 300 : 140) + "; wait 0.5; show");
    }

    /** Swipes down through every fruit on the screen; returns how many it aimed at. */
    private int swipeFruit() {
        Matcher m = FRUIT.matcher(g.show());
        int n = 0;
        while (m.find()) {
            g.play("swipe " + m.group(1) + " 480 " + m.group(1) + " 0");
            n++;
        }
        return n;
    }

    @Test
    public void enteringShowsTheLevelAndChapterTwoItsObstacles() {
        String out = enter(1, 2);
        for (String s : new String[] { "layer 主游戏关卡模式", "Bg_Game_1_Frame.jpg", "\"0\" (80, 433)", "\"00:30\" (733, 447)",
                "Item_UseEffect_Btn_Sqsy_Disbaled.png", "GamePauseDailog_UI_Btn_Pause.png", "UI/GiftBag_UI_Icon.png",
                "UI/GiftBag_UI_Icon1.png" }) {
            assertTrue(s, out.contains(s));
        }
        assertTrue(!out.contains("Obstacle_Cane.png"));
        g.restart();
        out = enter(2, 1);
        assertTrue(out, out.contains("Bg_Game_2_Frame.jpg") && out.contains("Obstacle_Cane.png"));
    }

    @Test
    public void fruitIsThrownAndASwipeCutsItWithSoundAndScore() {
        enter(1, 2);
        g.play("wait 1.5");
        assertTrue(swipeFruit() > 0);
        String out = g.show();
        assertTrue(out, out.matches("(?s).*Juice_[a-z]+\\.png.*Fruit_[A-Za-z]+_Left\\.png.*"));
        assertTrue(out, !out.contains("\"0\" (80, 433)"));
        List<Integer> played = SoundEngine.sharedEngine().getPlayedEffects();
        assertTrue(played.contains(R.raw.swordswipe1)
                && played.stream().anyMatch(id -> g.activity.getResources().getResourceEntryName(id).startsWith("impact_")));
    }

    @Test
    public void theTimerEndSavesStarsOpensTheNextLevelAndReturns() {
        enter(1, 2);
        for (int i = 0; i < 100 && !g.show().contains("\"00:00\""); i++) {
            swipeFruit();
            g.play("wait 0.3");
        }
        String out = g.play("wait 0.5; show");
        assertTrue(out, out.contains("GameResult_Dialog_Title_Win.png") && out.contains("GameResult_Dialog_Star_On.png"));
        int stars = CheckpointRecordManager.getInstance().getCheckPoints(1).get(1).getStarCount();
        assertTrue(stars > 0);
        List<Integer> played = SoundEngine.sharedEngine().getPlayedEffects();
        assertTrue(played.contains(R.raw.timetick) && played.contains(R.raw.timeup)
                && played.contains(new int[] { R.raw.star1, R.raw.star2, R.raw.star3 }[stars - 1]));
        out = g.play("wait 4; show");
        assertTrue(out, out.contains("layer 关卡选择") && out.contains("\"2\" (73, 82)\n        CheckPoints_UI_Icon_Sp_Star.png")
                && !out.contains("\"3\" (73, 82)\n        CheckPoints_UI_Icon_Sp_Lock.png"));
    }

    @Test
    public void theItemButtonShowsTheCountAndUsingItTakesOne() {
        UserItemManager items = UserItemManager.getInstance();
        items.addCount(items.getItem(600004), 1);
        String out = enter(1, 2);
        assertTrue(out, out.contains("CCMenuItemSprite (708, 88) enabled\n      Item_UseEffect_Btn_Sqsy_Enabled.png (0, 0)\n      \"01\""));
        out = g.play("tap 708 88; wait 1.5; show");
        assertTrue(out, out.contains("Item_UseEffect_Img_Sqsy.png") && out.contains("toast 使用道具【鲜果时光】"));
        out = g.play("wait 8; show");
        assertEquals(0, items.getItem(600004).getCount());
        assertTrue(out, out.contains("CCMenuItemSprite (708, 88) disabled\n      Item_UseEffect_Btn_Sqsy_Disbaled.png (0, 0)\n      \"00\""));
    }

    @Test
    public void starsNeedEveryTargetThenCountTheStarScoresReached() {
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
    public void dispatchEventCountsTargetAndBonusFruitOnTheirLabels() {
        String out = enter(3, 4);
        assertTrue(out, out.contains("\"0:10\" (242, 423)") && out.contains("\"0:5\" (533, 426)"));
        CCNewGameLayer layer = CCNewGameLayer.getCurrent();
        GameConfig.getInstance().dispatchEvent(layer, 10010, 1);
        GameConfig.getInstance().dispatchEvent(layer, 10016, 1);
        GameConfig.getInstance().dispatchEvent(layer, 10005, 1);
        out = g.show();
        assertTrue(out, out.contains("\"1:10\" (242, 423)") && out.contains("\"1:5\" (533, 426)"));
        assertEquals(-1, layer.getLevelData().getProgress(10005));
    }
}
