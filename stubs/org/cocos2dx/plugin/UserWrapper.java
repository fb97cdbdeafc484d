package org.cocos2dx.plugin;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x plugin bridge's user results. They go to the native game, which is
 * absent: it is played by logging the plugin's class, the code and the message.
 */
public class UserWrapper {

	public static void onActionResult(InterfaceUser obj, int ret, String msg) {
		Log.i("UserWrapper", obj.getClass().getName() + " " + ret + " " + msg);
	}
}
