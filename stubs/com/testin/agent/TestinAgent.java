package com.testin.agent;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Testin crash report service: each call logs its name and arguments. */
public class TestinAgent {

	public static void init(Context context, String appKey, String channel) {
		Log.i("TestinAgent", "init " + appKey + " " + channel);
	}
}
