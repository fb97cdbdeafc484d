/*
 * Hosts a Cocos2d-x game as an Android activity: it loads the native game library, sets up
 * analytics, push and plugin services when created, and passes each lifecycle event to whichever
 * optional channel classes exist in the build. Each channel hook is found by class and method name
 * through reflection, so a build without a given class just skips that hook, and almost every
 * lookup or call failure is swallowed. The running instance is kept in a static field so that
 * static entry points can reach it: switching screen-lock behaviour, reporting the app version,
 * closing the game, and asking for a movie through a handler. The static toggles and the pause,
 * resume and destroy callbacks share the wake-lock state through mAutoLockScreen and mWakeLock.
 */
package com.quadelor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TalkingDataGA;
import com.testin.agent.TestinAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

/**
 * Every static method below reaches the live activity through msGameMain, so it must only run
 * after onCreate has set that field.
 */
public class QuadeLor extends Cocos2dxActivity{
	
	static {
		try {
			// Loaded in the static initializer so that the library is in place before nativeInit
			// or any other native method of this class is first called.
			System.loadLibrary("game");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the current activity instance; set in onCreate and never cleared. The static helpers,
	 * the movie handler and getVersion read it, and getVersion treats null as no activity yet.
	 */
	static QuadeLor msGameMain = null;
	/**
	 * Screen-bright wake lock, held only while auto screen lock is disabled; updatePowerManager is
	 * the only code that creates or releases it.
	 */
	protected PowerManager.WakeLock mWakeLock = null;
	/**
	 * The auto-lock setting the game chose last. onResume applies it again, while onPause and
	 * onDestroy release the lock without changing it.
	 */
	protected boolean mAutoLockScreen = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with normal auto-lock; the game can turn it off later through
		// DisableAutoLockScreen.
		mAutoLockScreen = true;
		try {
			// UserTX is present only in some channel builds; a ClassNotFoundException here just
			// means this hook is skipped, and every reflective failure in this block is ignored.
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserTX");
			// Class.forName throws rather than returning null, so this check always passes once
			// reached; the same holds for every such check in this class.
			if(cls != null){
				Method mid = cls.getMethod("bindPayService");
                // invoke ignores its receiver argument when the target is static, so passing the
                // Class object works only for a static bindPayService; for an instance method
                // invoke throws IllegalArgumentException, which is swallowed like the rest.
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		// Set after the UserTX hook and before the SDK setup, so static methods such as getVersion
		// work from this point on.
		msGameMain = this;
		// These defaults remain only if the package lookup throws. Bundle.getString returns null
		// for an absent meta-data key, so a missing entry replaces them with null.
		String app_id = "0";
		String channel_id = "未配置渠道";
		ApplicationInfo appInfo = null;
		try {
			// GET_META_DATA is needed for appInfo.metaData to hold the manifest's meta-data
			// values; appInfo is reused further down for the Testin key and channel.
			appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			app_id = appInfo.metaData.getString("TDGA_APP_ID");
			channel_id = appInfo.metaData.getString("TDGA_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		} 
		TalkingDataGA.sPlatformType = 1;
		
		TalkingDataGA.init(this, app_id, channel_id); 
		
		// nativeInit runs between PluginWrapper.init and PluginWrapper.OnCreate; keep that
		// sequence when adding setup steps here.
		PluginWrapper.init(this);
		nativeInit();
		PluginWrapper.OnCreate();
		
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);     		// 初始化 JPush
		
		// Reads the Testin key and channel from the same meta-data Bundle fetched above; absent
		// keys come back as null.
		String testinAgent_key = appInfo.metaData.getString("TESTIN_APPKEY");
		String testinAgent_channel = appInfo.metaData.getString("TESTIN_CHANNEL");
		TestinAgent.init(this, testinAgent_key, testinAgent_channel);
		// Created on the thread running onCreate, so handleMessage runs on that thread too;
		// PlayMovieByFile posts to it so that startActivity happens there. The field is static, so
		// a later onCreate replaces it.
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Code 10 is the only message handled; PlayMovieByFile sends it, and any other
				// code is ignored.
				case 10:
					try{
					Intent media = new Intent();
					// Started from msGameMain rather than from the handler's enclosing activity;
					// the two are the same object unless a newer instance has run onCreate since.
					media.setClass(QuadeLor.msGameMain, MediaPlayerActivity.class);
					QuadeLor.msGameMain.startActivity(media);
					}catch (Exception ee) {
						// If the player activity cannot be started, MediaPlayerActivity.nativeInit
						// is called directly instead, without showing the player.
						MediaPlayerActivity.nativeInit();
					}
					break;
				default:
					break;
				}


			}
		};
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Every new launch intent goes to the QH360 hook and then to the TX hook; QH360
			// failures are printed and TX failures are silent.
			Class<?> cls = Class.forName("org.cocos2dx.plugin.QH360Wrapper");
			if (cls != null) {
				Method mid = cls.getMethod("newIntent", Intent.class);
				mid.invoke(cls, intent);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			 Class<?> cls = Class.forName("org.cocos2dx.plugin.UserTX");
			 if (cls != null) {
				 Method mid = cls.getMethod("newIntentParam", Intent.class);
				 mid.invoke(cls, intent);
			 }
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e2) {
		} catch (IllegalAccessException e3) {
		} catch (InvocationTargetException e4) {
		} catch (NoSuchMethodException e5) {
		}
	}
	
	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// PluginWrapper gets the same view that is returned to the Cocos2dx base class.
		PluginWrapper.setGLSurfaceView(glSurfaceView);
		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing true releases any held wake lock and leaves mAutoLockScreen unchanged, so no
		// lock remains after destruction.
		updatePowerManager(true);
		
		// Plugin teardown runs before the channel hooks below. Each hook sits in its own try
		// block, so a missing class or method stops only that hook.
		PluginWrapper.Destory();
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				// The method name is matched exactly as spelled here; changing it breaks the
				// lookup in the channel class.
				Method mid = cls.getMethod("destory");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if(cls != null){
				Method mid = cls.getMethod("destory");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}	
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserMZ");
			if(cls != null){
				Method mid = cls.getMethod("destory");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserXuanYun");
			if(cls != null){
				// XuanYun's teardown hook is named onDestroy, unlike the destory hooks above.
				Method mid = cls.getMethod("onDestroy");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}

		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserHW");
			if (cls != null) {
				Method mid = cls.getMethod("destroy");
				// UserHW.destroy is invoked on a fresh instance from newInstance, so it needs an
				// accessible no-argument constructor; InstantiationException is swallowed with the
				// rest.
				mid.invoke(cls.newInstance());
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (InstantiationException e2) {
		}
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserUC");
			if (cls != null) {
				Method mid = cls.getMethod("destory");
				mid.invoke(cls);
			}
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e2) {
		} catch (IllegalAccessException e3) {
		} catch (InvocationTargetException e4) {
		} catch (NoSuchMethodException e5) {
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// The channel pause hooks run first and the shared services after them; only the QH360
		// hook prints its failures.
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				Method mid = cls.getMethod("pause");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if(cls != null){
				Method mid = cls.getMethod("pause");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserMZ");
			if(cls != null){
				Method mid = cls.getMethod("pause");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserOPPO");
            if(cls != null){
                // OPPO and WDJ use onPause, while QH360, BaiDu, MZ and HW use pause; each name
                // must match its channel class exactly.
                Method mid = cls.getMethod("onPause");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
			
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserHW");
			if (cls != null) {
				Method mid = cls.getMethod("pause");
				mid.invoke(cls);
			}
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		}
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserWDJ");
			if (cls != null) {
				Method mid = cls.getMethod("onPause");
				mid.invoke(cls);
			}
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e2) {
		} catch (IllegalAccessException e3) {
		} catch (InvocationTargetException e4) {
		} catch (NoSuchMethodException e5) {
		}

		TalkingDataGA.onPause(this);
		PluginWrapper.Pause();
		// Releases the wake lock while paused but keeps mAutoLockScreen, so onResume can restore
		// the game's choice.
		updatePowerManager(true);
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			// The resume hooks are tried in a fixed order; a missing class skips only its own
			// block.
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				Method mid = cls.getMethod("resume");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if(cls != null){
				Method mid = cls.getMethod("resume");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserMZ");
			if(cls != null){
				Method mid = cls.getMethod("resume");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserXuanYun");
            if(cls != null){
                Method mid = cls.getMethod("onResume");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserOPPO");
            if(cls != null){
                Method mid = cls.getMethod("onResume");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserMMY");
            if(cls != null){
                // The MMY hook is asked to check login on every resume, not only the first.
                Method mid = cls.getMethod("checkLogin");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
				
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserHW");
			if (cls != null) {
				Method mid = cls.getMethod("resume");
				mid.invoke(cls);
			}
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e2) {
		} catch (IllegalAccessException e3) {
		} catch (InvocationTargetException e4) {
		} catch (NoSuchMethodException e5) {
		}
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserWDJ");
			if (cls != null) {
				Method mid = cls.getMethod("onResume");
				mid.invoke(cls);
			}
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e2) {
		} catch (IllegalAccessException e3) {
		} catch (InvocationTargetException e4) {
		} catch (NoSuchMethodException e5) {
		}
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserNd91");
            if(cls != null){
                Method mid = cls.getMethod("onResume");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		PluginWrapper.Resume();
		// Example: after DisableAutoLockScreen the flag is false and onPause released the lock, so
		// this call acquires a new one; with the flag true it only makes sure none is held.
		updatePowerManager(mAutoLockScreen);
		TalkingDataGA.onResume(this);
		JPushInterface.onResume(this);
	}
	
	/**
	 * Always drops the current lock first, so at most one lock is held and repeated calls with
	 * false never stack acquisitions; a new lock is taken only when the argument is false.
	 */
	private void updatePowerManager(boolean bAutoLockScreenOn) {
		if(mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		
		if( !bAutoLockScreenOn) {
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the
			// string argument is only the lock's tag.
			mWakeLock = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
			mWakeLock.acquire();
		}
	}
	
	/**
	 * Records the choice and applies it at once. The flag survives pause, so onResume acquires the
	 * lock again; msGameMain must already be set.
	 */
	public static void DisableAutoLockScreen() {
		msGameMain.mAutoLockScreen = false;
		msGameMain.updatePowerManager(msGameMain.mAutoLockScreen);
	}
	
	/**
	 * Sets the flag and releases any held lock; when no lock is held, only the flag changes.
	 */
	public static void EnableAutoLockScreen() {
		msGameMain.mAutoLockScreen = true;
		msGameMain.updatePowerManager(msGameMain.mAutoLockScreen);
	}
	
	/**
	 * Implemented in the library loaded by the static block; onCreate calls it once per activity
	 * creation.
	 */
	private static native void nativeInit();
	
	/**
	 * Shuts the game down: resumes push, destroys the plugins and the QH360 hook, finishes the
	 * activity, runs the MMY finish hook, then ends the process. Requires msGameMain; the confirm
	 * button of the exit dialog reaches it.
	 */
	public static void onCloseGame() {
		JPushInterface.resumePush(msGameMain);
		
		PluginWrapper.Destory();

		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				Method mid = cls.getMethod("destory");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
		
		// finish only schedules the activity's teardown; the MMY hook still runs before
		// System.exit ends the process.
		msGameMain.finish();
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserMMY");
			if(cls != null){
				Method mid = cls.getMethod("finish");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		// Ends the whole process with status 0 right after finish has been requested.
		System.exit(0);
	}
	
	/**
	 * For the back key, each channel's exit hook is tried in turn and the key is always consumed;
	 * all other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Each class variable stays non-null once forName succeeds, even if the method lookup
			// or call then fails, so finding the class alone counts as that channel handling the
			// exit.
			Class<?> baiduCls = null;
			try {
				baiduCls = Class.forName("org.cocos2dx.plugin.UserBaiDu");
				if(baiduCls != null){
					Method mid = baiduCls.getMethod("exit", String.class);
			        mid.invoke(baiduCls, "App");
				}
			}catch (ClassNotFoundException e) {
			}catch (IllegalArgumentException e2) {
			}catch (IllegalAccessException e3) {
			}catch (InvocationTargetException e4) {
			}catch (NoSuchMethodException e5) {
			}
			
			Class<?> oppoCls = null;
			try {
                oppoCls = Class.forName("org.cocos2dx.plugin.UserOPPO");
                if(oppoCls != null){
                    Method mid = oppoCls.getMethod("exit");
                    mid.invoke(oppoCls);
                }
            }catch (ClassNotFoundException e) {
            }catch (IllegalArgumentException e2) {
            }catch (IllegalAccessException e3) {
            }catch (InvocationTargetException e4) {
            }catch (NoSuchMethodException e5) {
            }
			
			Class<?> nd91Cls = null;
			try {
                nd91Cls = Class.forName("org.cocos2dx.plugin.UserNd91");
                if(nd91Cls != null){
                    Method mid = nd91Cls.getMethod("ndExit");
                    mid.invoke(nd91Cls);
                }
            }catch (ClassNotFoundException e) {
            }catch (IllegalArgumentException e2) {
            }catch (IllegalAccessException e3) {
            }catch (InvocationTargetException e4) {
            }catch (NoSuchMethodException e5) {
            }
			
			Class<?> qh360Cls = null;
			try {
				qh360Cls = Class.forName("org.cocos2dx.plugin.UserQH360");
				if(qh360Cls != null){
					Method mid = qh360Cls.getMethod("doSdkQuit");
	                mid.invoke(qh360Cls);
				}
			}catch (ClassNotFoundException e) {
			}catch (IllegalArgumentException e2) {
			}catch (IllegalAccessException e3) {
			}catch (InvocationTargetException e4) {
			}catch (NoSuchMethodException e5) {
			}

			Class<?> ucCls = null;
			try {
				ucCls = Class.forName("org.cocos2dx.plugin.UserUC");
				if (ucCls != null) {
					Method mid = ucCls.getMethod("exitSDK");
					mid.invoke(ucCls);
				}
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e2) {
			} catch (IllegalAccessException e3) {
			} catch (InvocationTargetException e4) {
			} catch (NoSuchMethodException e5) {
			}
			
			Class<?> lxCls = null;
			try {
				lxCls = Class.forName("org.cocos2dx.plugin.UserLX");
				if (lxCls != null) {
					// Unlike the other channels, lxCls is reset to null on any failure of
					// exitGame, so UserLX counts only when that call returned normally.
					try {
						Method mid = lxCls.getMethod("exitGame");
						// exitGame runs on a new instance, so UserLX needs an accessible
						// no-argument constructor.
						mid.invoke(lxCls.newInstance());
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
						lxCls = null;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						lxCls = null;
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						lxCls = null;
					} catch (InvocationTargetException e) {
						e.printStackTrace();
						lxCls = null;
					} catch (InstantiationException e2) {
						e2.printStackTrace();
						lxCls = null;
					}
				}
			} catch (ClassNotFoundException e) {
			}

			// Show the exit dialog only when no channel SDK handled the back key
			if(qh360Cls != null || nd91Cls != null || ucCls != null || lxCls != null || oppoCls != null || baiduCls != null) {
				// Example: a build containing UserOPPO but lacking its exit method still returns
				// here, because oppoCls was set before the NoSuchMethodException; UserLX in the
				// same situation would not count.
				return true;
			}
			else {			
				/*动态显示ALERT*/
				AlertDialog ad = new AlertDialog.Builder(msGameMain)		
						   .setTitle("退出游戏")	
						   .setMessage("指挥官真的想退出游戏吗？")		
						   .setPositiveButton("确定",new DialogInterface.OnClickListener() {
							   @Override		
							   public void onClick(DialogInterface dialog, int which) {			
								   // Confirming goes through onCloseGame, which ends the process.
								   onCloseGame();		
							   }				
							})		
							.setNegativeButton("取消",new DialogInterface.OnClickListener() {				
								// Cancelling does nothing beyond the dialog dismissing itself.
								@Override			
								public void onClick(DialogInterface dialog,int which) {	
									
								}				
						    })			
							.create();// 创建对话框		
				ad.show();
				
				// Both branches consume the back key, so super.onKeyDown never receives it.
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Only the QH360 hook is told about start, and its failures are printed.
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				Method mid = cls.getMethod("start");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
	}
	
	/**
	 * onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				Method mid = cls.getMethod("stop");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if(cls != null){
				Method mid = cls.getMethod("stop");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		

		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserXuanYun");
            if(cls != null){
                Method mid = cls.getMethod("onStop");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserTX");
			if(cls != null){
				Method mid = cls.getMethod("stop");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserNd91");
            if(cls != null){
                // UserNd91's onResume is the hook called here, the same one onResume calls.
                Method mid = cls.getMethod("onResume");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				// QH360 uses reStart and TX uses restart; the names differ in case and must match
				// exactly.
				Method mid = cls.getMethod("reStart");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserTX");
			if(cls != null){
				Method mid = cls.getMethod("restart");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
	}

	@Override
	public void onBackPressed() {
		// The VIVO hook runs first, and the base class's back handling then runs whatever the hook
		// does.
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserVIVO");
            if(cls != null){
                Method mid = cls.getMethod("onBackPressed");
                mid.invoke(cls);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to QH360 as a static call, then to TX on a fresh instance, then is
		// checked for a VIVO payment outcome; each step stands on its own.
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserQH360");
			if(cls != null){
				Method mid = cls.getMethod("activityResult", int.class, int.class, Intent.class);
                mid.invoke(cls, requestCode, resultCode, data);
    		}
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}catch (IllegalAccessException e3) {
			e3.printStackTrace();
		}catch (InvocationTargetException e4) {
			e4.printStackTrace();
		}catch (NoSuchMethodException e5) {
			e5.printStackTrace();
		}
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserTX");
			if(cls != null){
				Method mid = cls.getMethod("activityResult", int.class, int.class, Intent.class);
                mid.invoke(cls.newInstance(), requestCode, resultCode, data);
    		}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}catch (InstantiationException e6) {
		}
		
		try {
			Class<?> cls = Class.forName("org.cocos2dx.plugin.UserVIVO");
			// VIVO is consulted only when the result carries an Intent; null data or a missing
			// pay_info bundle skips this step.
			if(cls != null && data != null){
				Bundle info = data.getBundleExtra("pay_info");
				if(info != null){
					// getBoolean gives false when pay_result is absent, so a bundle without it
					// takes the payFailed branch.
					boolean result = info.getBoolean("pay_result");
					if(result == true){
						Method mid = cls.getMethod("paySucceed", String.class);
						mid.invoke(cls.newInstance());
					}else{
						Method mid = cls.getMethod("payFailed", String.class);
						mid.invoke(cls.newInstance());
					}
				}
			}
		}catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e2) {
		}catch (IllegalAccessException e3) {
		}catch (InvocationTargetException e4) {
		}catch (NoSuchMethodException e5) {
		}catch (InstantiationException e6) {
		}
	}
	
	/**
	 * Returns the installed package's versionName, or 1.0.0 when no activity exists yet or the
	 * lookup fails; a manifest without a versionName gives null.
	 */
	public static String getVersion() {
		String _ret = "1.0.0";
		if(msGameMain != null)
		{
			PackageManager pm = msGameMain.getPackageManager();
			if(pm != null)
			{
				try {
					PackageInfo pi = pm.getPackageInfo(msGameMain.getPackageName(), 0);
					if(pi != null)
					{
						_ret = pi.versionName; 
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
		return _ret;
	}
	
	/**
	 * Set by PlayMovieByFile before the message is posted, so it already holds the requested name
	 * when the handler starts MediaPlayerActivity.
	 */
	public static String movieName = "";
	/**
	 * Posts message 10 rather than starting the activity directly, so the caller's thread never
	 * calls startActivity. Always returns true, even if the start fails later, and needs onCreate
	 * to have created mHandler first.
	 */
	public static boolean PlayMovieByFile(String name) {
		movieName = name;
		final Message msg = mHandler.obtainMessage(10);
		mHandler.sendMessage(msg);
		return true;
	}
	
	/**
	 * Assigned in onCreate and null before that, which is why PlayMovieByFile depends on creation
	 * having happened.
	 */
	private static Handler mHandler = null;
}
