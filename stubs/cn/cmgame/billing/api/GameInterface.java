// Stand-in for the billing SDK: unpaid unless a test says so.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	public static final int BILLING_RESULT_SUCCESS = 1, BILLING_RESULT_FAILED = 2, BILLING_RESULT_CANCELLED = 3;
	private static int billingResult = BILLING_RESULT_FAILED;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object data);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void setBillingResult(int result) {
		billingResult = result;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean showUi, boolean repeated, String billingIndex, String cpParam, IPayCallback callback) {
		Log.i("GameInterface", billingIndex + " -> " + billingResult);
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Context context, GameExitCallback callback) {
		new AlertDialog.Builder(context).setTitle("退出游戏").setMessage("是否退出游戏").setPositiveButton("确定", (d, w) -> callback.onConfirmExit())
				.setNegativeButton("取消", (d, w) -> callback.onCancelExit()).setCancelable(false).show();
	}

	public static void viewMoreGames(Context context) {
		Log.i("GameInterface", "viewMoreGames");
	}

	public static boolean isMusicEnabled() {
		return true;
	}
}
