/*
 * Singleton that connects the game to the platform billing SDK for startup, exit prompts, the
 * about and help screens, more-games, and reading IDs from the app manifest's meta-data. Most
 * entry points catch any exception and log it rather than throw. Closing a prompt or dialog
 * re-enables touch on the current game layer through the small callback classes in this package.
 * Exit is routed by GlobalState.operatorType: type 0 uses the SDK's exit prompt, and other types
 * use the game's own confirm dialog.
 */
package com.vellavel.game.sdk.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;

import com.vellavel.game.activity.GameActivity;
import com.vellavel.game.data.manager.GameConfig;
import com.vellavel.game.dialog.CCGameHelpDialog;
import com.vellavel.game.dialog.alert.AlertDialogBuilder;
import com.vellavel.game.layer.CCClcModeGameLayer;
import com.vellavel.game.layer.CCNewGameLayer;
import com.vellavel.game.layer.base.CCGameLayer;
import com.vellavel.game.sdk.third.cynossms.SMSBilling;
import com.vellavel.game.util.ErrorLogger;
import com.vellavel.game.util.GlobalState;
import com.vellavel.game.util.UiHelper;
import com.vellavel.qsgzl.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.GLSurfaceView;

public class GamePlatFormDelegate {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static GamePlatFormDelegate instance = new GamePlatFormDelegate();

	private GamePlatFormDelegate() {
		super();
	}

	public static GamePlatFormDelegate getInstance() {
		return instance;
	}

	/**
	 * initSdk runs this first, so the following initByOperator always sees type 0 there.
	 */
	private void resetOperatorType(GameActivity context) {
		GlobalState.operatorType = 0;
		ErrorLogger.log("Test", "MOBILE_OPERATORS_TYPE = 0");
	}

	/**
	 * Types 1 and 2 use the SMS billing helper, and any other value initializes nothing.
	 */
	private void initByOperator(GameActivity context) {
		switch (GlobalState.operatorType) {
			case 0: {
				GameInterface.initializeApp(context);
				break;
			}
			case 1:
			case 2: {
				SMSBilling.getInstance().init(context);
				break;
			}
		}
	}

	private void logOperatorType(GameActivity context) {
		switch(GlobalState.operatorType) {
			case 0: {
				break;
			}
			case 1: {
				break;
			}
			case 2: {
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Reads the "companyID" meta-data string, drops its first 10 characters and parses the rest;
	 * ten characters followed by 42 gives 42. A missing bundle or key, a shorter string or a
	 * non-numeric rest is caught and logged, and -1 is returned.
	 */
	public int getCompanyId(Context context) {
		int companyId = -1;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			String companyID = bundle.getString("companyID");
			companyId = Integer.parseInt(companyID.substring(10));
		}catch(Exception e) {
			ErrorLogger.log(e);
		}
		return companyId;
	}

	/**
	 * Forwards the event id as an empty message to the running activity. If the app is not a
	 * GameActivity, the cast failure is logged and the event is dropped.
	 */
	public void handleNativeEvent(int eventId) {
		try {
			GameActivity activity = (GameActivity)CCDirector.theApp;
			activity.postEmptyMessage(eventId);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * The order matters: the operator type is set before initialization branches on it.
	 */
	public void initSdk(GameActivity activity) {
		try {
			resetOperatorType(activity);
			initByOperator(activity);
			logOperatorType(activity);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Same scheme as getCompanyId, but for the "appID" key with a prefix of 6 characters. It also
	 * returns -1 on any failure.
	 */
	public int getAppId(Context context) {
		int appId = -1;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			String strAppId = bundle.getString("appID");
			appId = Integer.parseInt(strAppId.substring(6));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		return appId;
	}

	/**
	 * Copies the SDK's music flag into the game config's sound setting.
	 */
	public void syncMusicState() {
		GameConfig.getInstance().setSoundOn(GameInterface.isMusicEnabled());
	}

	/**
	 * Sets GLSurfaceView.noPause before showing the SDK exit prompt. PlatformExitCallback then
	 * handles confirm or cancel.
	 */
	public void exitGame(final GameActivity activity) {
		GLSurfaceView.noPause = true;
		try {
			GameInterface.exit(activity, new PlatformExitCallback(this, activity));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * The single button uses DialogDismissListener, so closing the dialog also re-enables touch.
	 */
	public void showAbout(GameActivity gameActivity) {
		AlertDialogBuilder.newBuilder(gameActivity)
				.setTitle("游戏关于")
				.setMessage(R.string.app_about)
				.setNegativeButton("确定",  new DialogDismissListener(this) ).create().show();
	}

	/**
	 * Shows nothing when there is no game layer. Otherwise closing the help dialog re-enables that
	 * layer's touch through HelpCloseCallback.
	 */
	public void showHelp(GameActivity activity) {
		CCGameLayer gameLayer = UiHelper.getInstance().getGameLayer();
		if(gameLayer != null) {
			CCGameHelpDialog helpDialog = CCGameHelpDialog.create(gameLayer);
			helpDialog.setOnCloseCallback(new HelpCloseCallback(this, gameLayer));
			helpDialog.show();
		}
	}

	/**
	 * Touch is re-enabled as soon as the SDK call returns. If the call throws, the exception is
	 * only logged.
	 */
	public void viewMoreGames(GameActivity activity) {
		GLSurfaceView.noPause = true;
		try {
			GameInterface.viewMoreGames(activity);
			CCGameLayer gameLayer = UiHelper.getInstance().getGameLayer();
			if(gameLayer != null) {
				gameLayer.setIsTouchEnabled(true);
			}
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * The request is ignored outright while the current layer is a CCNewGameLayer or a
	 * CCClcModeGameLayer.
	 */
	public void requestExit(GameActivity activity) {
		CCGameLayer gameLayer = UiHelper.getInstance().getGameLayer();
		if((gameLayer instanceof CCNewGameLayer) || (gameLayer instanceof CCClcModeGameLayer)) {
			return;
		}

		// Type 0 hands the exit prompt to the SDK. Other types show the game's own dialog,
		// confirmed by ExitConfirmCallback and cancelled by ExitCancelCallback.
		switch(GlobalState.operatorType) {
			case 0: {
				this.exitGame(activity);
				break;
			}
			default: {
				activity.showConfirmDialog(true, "退出游戏", "是否退出游戏", "确定", "取消", new ExitConfirmCallback(this, activity), new ExitCancelCallback(this));
				break;
			}
		}
	}
}
