package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the JPush push service: each call logs its name and arguments. */
public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	/**
	 * Unlike JPush, init here starts no push service.
	 */
	public static void init(Context context) {
		Log.i(TAG, "init " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void resumePush(Context context) {
		Log.i(TAG, "resumePush " + context);
	}
}
