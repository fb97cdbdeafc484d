/*
 * Implements InterfaceUser by passing each request to the static BaiDuWrapper, moving login,
 * logout and purchase onto the main thread with PluginWrapper.runOnMainThread. The constructor and
 * configDeveloperInfo copy the context, this adapter and the developer info into BaiDuWrapper, so
 * both must run before OnCreate starts SDK init. Player and zone values set here are kept until
 * buyStoreItem sends them with an order. The static pause, resume, stop, destory and exit methods
 * are the ones MediaPlayerActivity calls by reflection.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class UserBaiDu implements InterfaceUser {

	/**
	 * Static, so the last constructed instance's context is the one every static method uses.
	 */
	private static Context mContext = null;
	protected static String TAG = "UserBaiDu";
	private static InterfaceUser mAdapter = null;
	private static Hashtable<String, String> devInfo;
	private static int playerId;
	private static String playerName;
	private static int zoneId;
	private static String zoneName;

	public UserBaiDu(Context context) {
		mContext = context;
		mAdapter = this;
		BaiDuWrapper.mAdapter = this;
		BaiDuWrapper.mContext = mContext;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		devInfo = cpInfo;
		BaiDuWrapper.devInfo = cpInfo;
	}

	@Override
	public void OnCreate() {
		System.out.println("Baidu init");
		// A null devInfo, when configDeveloperInfo was never called, makes init fail with code 5.
		BaiDuWrapper.initSDK(mContext, devInfo);
	}

	@Override
	public String getSDKVersion() {
		return BaiDuWrapper.getSDKVersion();
	}

	@Override
	public void login() {
		// Failed or pending init is reported with login-failure code 2, not 5.
		if (!BaiDuWrapper.SDKInited()) {
			UserWrapper.onActionResult(mAdapter, 2, "SDK init failed");
			return;
		}
		// An existing login is reported as success without calling the SDK again.
		if (isLogined()) {
			UserWrapper.onActionResult(mAdapter, 1, "Already logined!");
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				BaiDuWrapper.userLogin(mContext);
			}
		});
	}

	@Override
	public boolean isLogined() {
		return BaiDuWrapper.isLogined();
	}

	@Override
	public String getSessionID() {
		return BaiDuWrapper.getSessionID();
	}

	@Override
	public void showUserCenter() {

	}

	@Override
	public String getUserId() {
		return BaiDuWrapper.getUID();
	}

	@Override
	public void logout() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				BaiDuWrapper.userLogout();
			}
		});
	}

	public static void CreateFloatButton() {
	}

	public static void pause() {
		BaiDuWrapper.pause();
	}

	public static void resume() {
		BaiDuWrapper.resume();
	}

	public static void stop() {
		BaiDuWrapper.stop();
	}

	public static void destory() {
		BaiDuWrapper.destory(mContext);
	}

	@Override
	public void showFloatButton(boolean bShow) {

	}

	@Override
	public void setDebugMode(boolean debug) {

	}

	@Override
	public String getPluginVersion() {
		return "0.1.0";
	}

	@Override
	public void setPlayerId(int pid) {
		playerId = pid;
	}

	@Override
	public void setZoneId(int zid) {
		zoneId = zid;
	}

	@Override
	public void setPlayerName(String pName) {
		playerName = pName;
	}

	@Override
	public void setZoneName(String pName) {
		zoneName = pName;
	}

	@Override
	public void buyStoreItem(final String item, String desc, final String orderId, final float money) {
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					BaiDuWrapper.buyStoreItem(mContext, playerId, zoneId, playerName, item, money, orderId);
				}
			});
	}

	@Override
	public void setPayUrl(String url) {

	}

	@Override
	public void setSdkStringParam(String param, int code) {

	}

	public static void exit(String str) {
		// "App" prompts on the constructor's context; any other value, null included, uses the
		// activity stored in mContextMedia.
		if("App".equals(str))
		{
			BaiDuWrapper.exit((Activity) mContext);
		}
		else
		{
			BaiDuWrapper.exit((Activity) BaiDuWrapper.mContextMedia);
		}
		  
	}

}
