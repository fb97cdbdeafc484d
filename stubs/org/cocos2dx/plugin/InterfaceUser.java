package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Stand-in for the cocos2d-x plugin bridge's user plugin interface: what UserBaiDu overrides.
 */
public interface InterfaceUser {

	void configDeveloperInfo(Hashtable<String, String> cpInfo);

	void OnCreate();

	String getSDKVersion();

	void login();

	boolean isLogined();

	String getSessionID();

	void showUserCenter();

	String getUserId();

	void logout();

	void showFloatButton(boolean bShow);

	void setDebugMode(boolean debug);

	String getPluginVersion();

	void setPlayerId(int pid);

	void setZoneId(int zid);

	void setPlayerName(String pName);

	void setZoneName(String pName);

	void buyStoreItem(String item, String desc, String orderId, float money);

	void setPayUrl(String url);

	void setSdkStringParam(String param, int code);
}
