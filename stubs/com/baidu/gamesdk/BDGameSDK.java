package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK (its sign-in, payment and ad services are not rebuilt). Each call
 * logs its name and arguments. Login signs a local account in at once; payment answers unpaid
 * (-31) unless a test's own call sets nextPayCode. The two listeners are kept so that a test can
 * fire them as the SDK would.
 */
public class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	private static final Random random = new Random();
	private static String loginUid = null;
	private static String loginAccessToken = null;
	/** The result of the next login only: 0 signs in, -20 is the player's cancel. */
	public static int nextLoginCode = 0;
	/** The result of the next payment only: 0 paid, -30 cancelled, -31 failed. */
	public static int nextPayCode = -31;
	public static PayOrderInfo lastOrder = null;
	public static IResponse<Void> changeAccountListener = null;
	public static IResponse<Void> sessionInvalidListener = null;

	public static void initApplication(Application application) {
		Log.i(TAG, "initApplication " + application);
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		Log.i(TAG, "init " + setting.appID + " " + setting.domain + " " + setting.orientation);
		response.onResponse(0, "init success", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.i(TAG, "getAnnouncementInfo " + activity);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void login(IResponse<Void> response) {
		int code = nextLoginCode;
		nextLoginCode = 0;
		Log.i(TAG, "login " + code);
		if (code == 0) {
			// A fresh random six-digit uid and token are made at each login, unlike a real account
			// that keeps its uid.
			loginUid = String.valueOf(100000 + random.nextInt(900000));
			loginAccessToken = UUID.randomUUID().toString();
			response.onResponse(0, "login success", null);
		} else {
			response.onResponse(code, code == -20 ? "login cancel" : "login fail", null);
		}
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		Log.i(TAG, "logout " + loginUid);
		loginUid = null;
		loginAccessToken = null;
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void showFloatView(Activity activity) {
		Log.i(TAG, "showFloatView " + activity);
	}

	public static void closeFloatView(Activity activity) {
		Log.i(TAG, "closeFloatView " + activity);
	}

	public static void gameExit(Activity activity, final OnGameExitListener listener) {
		Log.i(TAG, "gameExit " + activity);
		new AlertDialog.Builder(activity).setTitle("Leave the game?")
				.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onGameExit();
					}
				}).setNegativeButton("Stay", null).show();
	}

	public static void pay(PayOrderInfo order, String user, IResponse<PayOrderInfo> response) {
		int code = nextPayCode;
		nextPayCode = -31;
		lastOrder = order;
		Log.i(TAG, "pay " + order + ": " + code);
		response.onResponse(code, code == 0 ? "paid" : "not paid", order);
	}
}
