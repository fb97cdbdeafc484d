package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

/**
 * Stand-in for the cocos2d-x plugin bridge. OnCreate, Pause, Resume and Destory are the native
 * side's hooks, which is absent here, so they do nothing.
 */
public class PluginWrapper {
	protected static Context sContext = null;
	protected static GLSurfaceView sGLSurfaceView = null;
	protected static Handler sMainThreadHandler = null;

	public static void init(Context context) {
		sContext = context;
		sMainThreadHandler = new Handler();
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static void runOnMainThread(Runnable r) {
		sMainThreadHandler.post(r);
	}

	public static void OnCreate() {
	}

	public static void Pause() {
	}

	public static void Resume() {
	}

	public static void Destory() {
	}
}
