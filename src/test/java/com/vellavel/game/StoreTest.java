package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.data.manager.CheckpointRecordManager;
import com.vellavel.game.data.manager.UserItemManager;
import com.vellavel.game.layer.CCItemScrollView;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.layer.object.CCStoreMenuItem;
import com.vellavel.game.util.UiHelper;

import org.cocos2d.nodes.CCNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store and the achievements, opened from the cover's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    static final String TO_STORE = MenuCoverTest.TO_COVER + "; tap 551 46; wait 3";
    static final String LEFT = "swipe 700 200 100 200; wait 1.2;";
    @Rule
    public final Game g = new Game();

    private static CCGameLayer layer() {
        return UiHelper.getInstance().getGameLayer();
    }

    private static CCStoreMenuItem item(int i) {
        for (CCNode child : layer().getChildren()) {
            if (child instanceof CCItemScrollView) {
                return (CCStoreMenuItem) child.getChildren().get(i);
            }
        }
        return null;
    }

    private static int blade() {
        return UserItemManager.getInstance().getSelectedBlade().getProductId();
    }

    @Test
    public void swipeScrollsStripByOneItemAndCentreGrows() {
        assertTrue(g.play(TO_STORE + "; show").contains("layer 游戏商店"));
        g.play(LEFT);
        assertEquals(400, item(1).getPosition().x, 0);
        assertEquals(1.0F, item(1).getScale(), 0);
        assertEquals(200, item(0).getPosition().x, 0);
        assertEquals(0.8F, item(0).getScale(), 0);
        assertTrue(item(1).isEnabled() && !item(0).isEnabled());
    }

    @Test
    public void unpaidPurchaseLeavesCountAndGivesTouchBack() {
        String out = g.play(TO_STORE + "; tap 400 220; show");
        assertTrue(out.contains("toast 购买失败") && out.contains("\"0\""));
        assertEquals(0, UserItemManager.getInstance().getItem(600001).getCount());
        assertTrue(layer().isTouchEnabled() && item(0).isEnabled());
    }

    @Test
    public void choosingBladeChangesSelectedBlade() {
        g.play(TO_STORE + "; " + LEFT + LEFT + LEFT + LEFT + LEFT + "tap 400 220");
        assertEquals(600006, blade());
    }

    @Test
    public void backReturnsToCover() {
        assertTrue(g.play(TO_STORE + "; tap 41 439; wait 1; show").contains("layer 封面菜单"));
    }

    @Test
    public void achievementsShowRecordsAndBackReturns() {
        CheckpointRecordManager.getInstance().saveLevel(1, 1, 3, 100);
        CheckpointRecordManager.getInstance().saveLevel(1, 2, 1, 50);
        String out = g.play(MenuCoverTest.TO_COVER + "; tap 79 47; wait 3; show");
        assertTrue(out.contains("layer 游戏成就") && out.contains("\"4/24\"") && out.contains("\"通关 2/8\""));
        assertTrue(out.contains("\"0/24\"") && out.contains("\"通关 0/8\""));
        assertTrue(g.play("tap 41 439; wait 1; show").contains("layer 封面菜单"));
    }

    @Test
    public void paidAnswerAddsCountAndUnlocksBlade() {
        GameInterface.setBillingResult(GameInterface.BILLING_RESULT_SUCCESS);
        assertTrue(g.play(TO_STORE + "; tap 400 220; show").contains("\"1\""));
        assertEquals(1, UserItemManager.getInstance().getItem(600001).getCount());
        g.play(LEFT + LEFT + LEFT + LEFT + LEFT + LEFT + "tap 400 220");
        assertTrue(UserItemManager.getInstance().getItem(600007).isUnlocked());
        assertEquals(600005, blade());
        g.play("tap 400 220");
        assertEquals(600007, blade());
    }

    @Test
    public void scrollingStopsAtTheEnds() {
        g.play(TO_STORE + "; swipe 100 200 700 200; wait 1.2");
        assertEquals(400, item(0).getPosition().x, 0);
        g.play(LEFT + LEFT + LEFT + LEFT + LEFT + LEFT + LEFT + LEFT);
        assertEquals(400, item(7).getPosition().x, 0);
        assertEquals(1.0F, item(7).getScale(), 0);
    }
}
