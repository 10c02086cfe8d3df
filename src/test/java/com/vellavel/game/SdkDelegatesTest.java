package com.vellavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.data.model.BillingOrder;
import com.vellavel.game.sdk.platform.GamePlatFormDelegate;
import com.vellavel.game.sdk.third.MobileSdkDelegate;
import com.vellavel.game.sdk.third.PayListener;
import com.vellavel.game.sdk.third.cynossms.BillingListener;
import com.vellavel.game.sdk.third.cynossms.SMSBilling;
import com.vellavel.game.sdk.third.cynossms.SmsItem;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The SDK delegates' public calls and the SMS billing tables. */
@RunWith(RobolectricTestRunner.class)
public class SdkDelegatesTest {
	@Rule
	public final Game g = new Game();
	private final GamePlatFormDelegate platform = GamePlatFormDelegate.getInstance();
	private final MobileSdkDelegate mobile = MobileSdkDelegate.getInstance();
	private final SMSBilling sms = SMSBilling.getInstance();
	private final StringBuilder paid = new StringBuilder();
	private final PayListener listener = new PayListener() {
		public void onPaySuccess() { paid.append("success "); }
		public void onPayFailure() { paid.append("failure "); }
		public void onPayCancel() { paid.append("cancel "); }
	};

	private String plan(String table) {
		Map<Integer, List<SmsItem>> plans = ReflectionHelpers.getField(sms, table);
		return plans.get(1).get(0).code;
	}

	@Test
	public void idsComeFromTheManifest() {
		assertEquals(1001, platform.getCompanyId(g.activity));
		assertEquals(2002, platform.getAppId(g.activity));
		Bundle meta = shadowOf(g.activity.getPackageManager()).getInternalMutablePackageInfo(g.activity.getPackageName()).applicationInfo.metaData;
		meta.remove("companyID");
		meta.putString("appID", "appID_20x2");
		assertEquals(-1, platform.getCompanyId(g.activity));
		assertEquals(-1, platform.getAppId(g.activity));
	}

	@Test
	public void smsInitBuildsPlansAndKeepsCounters() {
		SharedPreferences counters = g.activity.getSharedPreferences("sms_billing_data", Context.MODE_PRIVATE);
		sms.init(g.activity);
		assertEquals("14A100120021190", plan("smsPlans"));
		assertEquals("59C100120021188", plan("ratePlans"));
		sms.saveCount(3, 5);
		assertEquals(6, sms.putAndGetInt("4", 6));
		sms.init(g.activity);
		assertEquals("{1=0, 2=0, 3=5, 4=6, 5=0, 6=0, 7=0}", new TreeMap<>(counters.getAll()).toString());
		counters.edit().clear().putInt("9", 4).commit();
		sms.init(g.activity);
		assertEquals(1, counters.getAll().size());
	}

	@Test
	public void productsMapToPayCodesAndSmsIndexes() {
		String[] codes = { "002", "004", "003", "005", null, null, "006", "007" };
		for (int i = 0; i < 8; i++) {
			BillingOrder order = new BillingOrder(600001 + i, 0, false, false, 0, 0);
			assertEquals(codes[i], MobileSdkDelegate.getPayCode(order));
			assertEquals(codes[i] == null ? -1 : Integer.parseInt(codes[i]), SMSBilling.codeToIndex(order));
		}
	}

	@Test
	public void sendSmsStoresListenerAndPostsAndBeforeInitLogs() {
		SMSBilling fresh = ReflectionHelpers.callConstructor(SMSBilling.class);
		fresh.sendSms(new BillingListener() { }, 1);
		assertEquals(-1, fresh.putAndGetInt("1", 3));
		assertEquals(2, ShadowLog.getLogsForTag("Game").size());
		sms.init(g.activity);
		BillingListener l = new BillingListener() { };
		sms.sendSms(l, 2);
		assertSame(l, ReflectionHelpers.getField(sms, "listener"));
		Handler h = ReflectionHelpers.getField(g.activity, "messageHandler");
		assertTrue(h.hasMessages(40092));
		g.play("wait 0");
		assertFalse(h.hasMessages(40092));
	}

	@Test
	public void purchasesReachTheStandInAndItsAnswerTheListener() {
		mobile.purchase(listener);
		mobile.purchaseWithCode("003", listener);
		g.play("wait 0");
		Game.paid();
		mobile.purchase(listener);
		g.play("wait 0");
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_CANCELLED);
		mobile.purchaseWithCode("005", listener);
		g.play("wait 0");
		assertEquals("failure failure success cancel ", paid.toString());
		assertTrue(Game.log("GameInterface").contains("doBilling 001 -> 2") && Game.log("GameInterface").contains("doBilling 003 -> 2"));
	}

	@Test
	public void nativeEventsAndMusicFlag() {
		platform.handleNativeEvent(4);
		g.see("wait 0", "dialog 游戏关于 | ");
		GameConfig.getInstance().setSoundOn(false);
		platform.syncMusicState();
		assertTrue(GameConfig.getInstance().isSoundOn());
	}
}
