package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Baidu game SDK's ad page (ads are not rebuilt): each call logs its name. */
public class ActivityAdPage {
	private static final String TAG = "ActivityAdPage";

	public interface Listener {
		void onClose();
	}

	/**
	 * The listener is ignored, so onClose never fires.
	 */
	public ActivityAdPage(Activity activity, Listener listener) {
		Log.i(TAG, "new " + activity);
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
