package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.util.GlobalState;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world screen, the checkpoints screen and the level records behind them. */
@RunWith(RobolectricTestRunner.class)
public class CheckPointsTest {
    static final String TO_WORLD = "tap 400 240; tap 400 240; tap 400 240; wait 13; tap 269 164; wait 13";
    static final String TO_CHECKPOINTS = TO_WORLD + "; tap 139 201; wait 5";
    @Rule
    public final Game g = new Game();

    private static CheckpointRecordManager records() {
        return CheckpointRecordManager.getInstance();
    }

    /** What show printed for the checkpoint item of level n. */
    private static String item(String out, int n) {
        String[] items = out.split("CheckPointMenuItem ");
        return items[n].split("toast")[0];
    }

    private static int lock(int world, int level) {
        return records().getCheckPoints(world).get(level - 1).getLockState();
    }

    @Test
    public void worldScreenDisablesLockedWorldsAndOpensAnUnlockedOne() {
        String out = g.play(TO_WORLD + "; show");
        assertTrue(out.contains("(139, 201) enabled") && out.contains("(400, 226) disabled") && out.contains("(666, 189) disabled"));
        assertTrue(g.play("tap 400 226; wait 5; show").contains("layer 世界场景"));
        out = g.play("tap 139 201; wait 5; show");
        assertTrue(out.contains("layer 关卡选择") && out.contains("CheckPointMenuItem (640, 140)"));
    }

    @Test
    public void firstRunOpensLevelOneAndLaterStarsAndLocksFollowRecords() {
        String out = g.play(TO_CHECKPOINTS + "; show");
        assertFalse(item(out, 1).contains("Sp_Lock"));
        for (int n = 2; n <= 8; n++) {
            assertTrue(item(out, n).contains("Sp_Lock"));
        }
        records().saveLevel(1, 1, 2, 30);
        out = g.play("tap 41 439; wait 11; tap 139 201; wait 5; show");
        assertEquals(2, item(out, 1).split("Sp_Star").length - 1);
        assertFalse(item(out, 2).contains("Sp_Lock"));
        assertTrue(item(out, 3).contains("Sp_Lock"));
    }

    @Test
    public void unlockedCheckpointStartsTheGameLayerWhoseDataDialogLeadsBack() {
        records().saveLevel(1, 1, 1, 20);
        String out = g.play(TO_CHECKPOINTS + "; tap 320 300; wait 1; show");
        assertTrue(out.contains("layer 主游戏关卡模式"));
        assertEquals(1, GlobalState.chapter);
        assertEquals(2, GlobalState.stage);
        assertEquals(2, CCNewGameLayer.getCurrent().getLevelData().getStage());
        g.activity.sendMessageWithData(1314, "进度");
        assertTrue(g.play("wait 0; button 确定; wait 1; show").contains("layer 关卡选择"));
    }

    @Test
    public void lockedCheckpointUnpaidOrCancelledStaysLockedWithTouchBack() {
        String out = g.play(TO_CHECKPOINTS + "; tap 320 300; show");
        assertTrue(out.contains("toast 购买失败") && item(out, 2).contains("Sp_Lock"));
        assertTrue(Game.touch());
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_CANCELLED);
        out = g.play("wait 1; tap 320 300; show");
        assertTrue(out.contains("layer 关卡选择") && item(out, 2).contains("Sp_Lock"));
        assertTrue(Game.touch());
        assertEquals(0, lock(1, 2));
    }

    @Test
    public void lockedCheckpointPaidIsUnlockedAndRefreshed() {
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
        String out = g.play(TO_CHECKPOINTS + "; tap 480 300; show");
        assertTrue(out.contains("layer 关卡选择") && !item(out, 3).contains("Sp_Lock") && item(out, 2).contains("Sp_Lock"));
        assertTrue(Game.touch());
        assertEquals(1, lock(1, 3));
    }

    @Test
    public void backReturnsToTheWorldScreen() {
        assertTrue(g.play(TO_CHECKPOINTS + "; tap 41 439; wait 2; show").contains("layer 世界场景"));
    }

    @Test
    public void saveLevelKeepsBestStarsAndOpensNextCheckpointOrWorld() {
        g.play("wait 1");
        records().saveLevel(1, 2, 0, 5);
        assertEquals(0, lock(1, 3));
        records().saveLevel(1, 1, 3, 40);
        records().saveLevel(1, 1, 1, 10);
        assertEquals(3, records().getCheckPoints(1).get(0).getStarCount());
        assertEquals(1, lock(1, 2));
        assertEquals(Arrays.asList(1), records().getUnlockedWorlds());
        records().saveLevel(1, 8, 1, 20);
        assertEquals(1, lock(2, 1));
        assertEquals(Arrays.asList(1, 2), records().getUnlockedWorlds());
    }
}
