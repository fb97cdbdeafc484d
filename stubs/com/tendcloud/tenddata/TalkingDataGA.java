package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for the TalkingData game analytics service: each call logs its name and arguments. */
public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";
	public static int sPlatformType = 0;

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init " + appId + " " + channelId + " platform " + sPlatformType);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}
}
