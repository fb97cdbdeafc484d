package org.cocos2dx.plugin;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Plays the absent native game's part toward the plugin in the tests. */
public class NativeGame {

	/**
	 * Loads UserBaiDu on the game activity and initialises it as from a fresh start: the plugin's
	 * state is static and would otherwise outlive the test before.
	 */
	public static UserBaiDu loadUserBaiDu(Activity game, String appId) throws Exception {
		// setAccessible lets it write the flags whatever their access. The null receiver works
		// only because they are static. A renamed field fails here with NoSuchFieldException.
		for (String name : new String[] {"isInited", "isLogin"}) {
			Field field = BaiDuWrapper.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setBoolean(null, false);
		}
		UserBaiDu plugin = new UserBaiDu(game);
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		// A null appId leaves BAIDU_APP_ID out of the map altogether. UserBaiDuTest uses this to
		// make init fail.
		if (appId != null) {
			cpInfo.put("BAIDU_APP_ID", appId);
		}
		cpInfo.put("BAIDU_APP_KEY", "test-app-key");
		plugin.configDeveloperInfo(cpInfo);
		plugin.OnCreate();
		return plugin;
	}

	/** The messages logged under tag, in order. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the plugin last reported to the native game: its code and message. */
	public static String lastResult() {
		List<String> results = logs("UserWrapper");
		String last = results.isEmpty() ? "" : results.get(results.size() - 1);
		// Drops the class name that UserWrapper logs before the first space. For example,
		// "org.cocos2dx.plugin.UserBaiDu 4 SDK init success" gives "4 SDK init success". With no
		// reports, indexOf gives -1 and substring(0) returns the empty string.
		return last.substring(last.indexOf(' ') + 1);
	}
}
