package com.vellavel.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.activity.base.CCBaseActivity;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.sdk.platform.GamePlatFormDelegate;
import com.vellavel.game.sdk.third.*;
import com.vellavel.game.sdk.third.cynossms.*;

import java.lang.reflect.*;
import java.util.*;

import org.cocos2d.nodes.CCDirector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The SDK delegates' public calls and the SMS billing tables. */
@RunWith(RobolectricTestRunner.class)
public class SdkDelegatesTest {
    private final GamePlatFormDelegate platform = GamePlatFormDelegate.getInstance();
    private final MobileSdkDelegate mobile = MobileSdkDelegate.getInstance();
    private final SMSBilling sms = SMSBilling.getInstance();
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences counters = app.getSharedPreferences("sms_billing_data", Context.MODE_PRIVATE);
    private final StringBuilder paid = new StringBuilder();
    private final PayListener listener = new PayListener() {
        public void onPaySuccess() { paid.append("success "); }
        public void onPayFailure() { paid.append("failure "); }
        public void onPayCancel() { paid.append("cancel "); }
    };
    @Rule
    public final Game g = new Game();

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private String code(String table, int plan) throws Exception {
        return ((SmsItem) ((List) ((Map) field(SMSBilling.class, sms, table)).get(plan)).get(0)).code;
    }

    private static BillingOrder order(int id) {
        return new BillingOrder(id, 0, false, false, 0, 0);
    }

    @Test
    public void idsComeFromTheManifest() {
        assertEquals(1001, platform.getCompanyId(app));
        assertEquals(2002, platform.getAppId(app));
    }

    @Test
    public void smsInitBuildsPlansAndKeepsCounters() throws Exception {
        sms.init(g.activity);
        assertEquals("14A100120021190", code("smsPlans", 1));
        assertEquals("59C100120021188", code("ratePlans", 1));
        assertEquals(7, counters.getAll().size());
        assertEquals(0, counters.getInt("7", -1));
        sms.saveCount(3, 5);
        assertEquals(6, sms.putAndGetInt("4", 6));
        sms.init(g.activity);
        assertEquals(5, counters.getInt("3", -1));
        assertEquals(6, counters.getInt("4", -1));
        int[] index = { 2, 4, 3, 5, -1, -1, 6, 7 };
        for (int i = 0; i < 8; i++) {
            assertEquals(index[i], SMSBilling.codeToIndex(order(600001 + i)));
        }
    }

    @Test
    public void sendSmsStoresListenerAndPosts() throws Exception {
        sms.init(g.activity);
        BillingListener l = new BillingListener() { };
        sms.sendSms(l, 2);
        assertSame(l, field(SMSBilling.class, sms, "listener"));
        Handler h = (Handler) field(CCBaseActivity.class, g.activity, "messageHandler");
        assertTrue(h.hasMessages(40092));
        g.idle(0);
        assertFalse(h.hasMessages(40092));
    }

    @Test
    public void payCodesAndUnpaidPurchases() {
        String[] codes = { "002", "004", "003", "005", null, null, "006", "007" };
        for (int i = 0; i < 8; i++) {
            assertEquals(codes[i], MobileSdkDelegate.getPayCode(order(600001 + i)));
        }
        mobile.purchase(listener);
        mobile.purchaseWithCode("003", listener);
        g.idle(0);
        assertEquals("failure failure ", paid.toString());
        String billed = ShadowLog.getLogsForTag("GameInterface").toString();
        assertTrue(billed.contains("doBilling 001 -> 2") && billed.contains("doBilling 003 -> 2"));
    }

    @Test
    public void nativeEventReachesActivityAndMusicFlagIsCopied() {
        platform.handleNativeEvent(4);
        g.idle(0);
        assertTrue(g.show().contains("dialog 游戏关于 | "));
        GameConfig.getInstance().setSoundOn(false);
        platform.syncMusicState();
        assertTrue(GameConfig.getInstance().isSoundOn());
    }

    @Test
    public void idsAreMinusOneWhenMissingOrNotANumber() {
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.remove("companyID");
        meta.putString("appID", "appID_20x2");
        assertEquals(-1, platform.getCompanyId(app));
        assertEquals(-1, platform.getAppId(app));
    }

    @Test
    public void countersAreSeededOnlyInAnEmptyFile() {
        counters.edit().putInt("9", 4).commit();
        sms.init(g.activity);
        assertEquals(1, counters.getAll().size());
    }

    @Test
    public void beforeInitSmsCallsLogAndDoNotThrow() throws Exception {
        Constructor<SMSBilling> c = SMSBilling.class.getDeclaredConstructor();
        c.setAccessible(true);
        SMSBilling fresh = c.newInstance();
        fresh.sendSms(new BillingListener() { }, 1);
        assertEquals(-1, fresh.putAndGetInt("1", 3));
        assertEquals(2, ShadowLog.getLogsForTag("Game").size());
    }

    @Test
    public void withoutTheGameActivityEventsAndPurchasesAreDropped() {
        Activity old = CCDirector.theApp;
        CCDirector.theApp = null;
        try {
            platform.handleNativeEvent(4);
            mobile.purchase(listener);
        } finally {
            CCDirector.theApp = old;
        }
        assertEquals(2, ShadowLog.getLogsForTag("Game").size());
        assertEquals("", paid.toString());
    }

    @Test
    public void eachBillingResultReachesOneListenerMethod() {
        GameInterface.setBillingResult(1);
        mobile.purchase(listener);
        g.idle(0);
        GameInterface.setBillingResult(3);
        mobile.purchaseWithCode("005", listener);
        g.idle(0);
        assertEquals("success cancel ", paid.toString());
    }
}
