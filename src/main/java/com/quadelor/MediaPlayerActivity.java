/*
 * Plays a movie from the app's assets on a surface view, then finishes and calls nativeInit when
 * the movie ends or the play button is pressed. Playback starts on a background thread about half
 * a second after onCreate, where replay builds a fresh MediaPlayer that play sets up and prepares.
 * The BACK key and the lifecycle callbacks reach optional SDK plugin classes only through
 * reflection, so any of them may be absent. When none of the four exit plugins loads, BACK instead
 * shows a confirm dialog that calls QuadeLor.onCloseGame.
 */
package com.quadelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.talreria.quadelor.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MediaPlayerActivity extends Activity implements SurfaceHolder.Callback {

	SurfaceView surView;
	SurfaceView surView2;
	SurfaceHolder surHolder;
	/**
	 * Null until the first replay runs on a background thread; replay releases any earlier player
	 * and onDestroy releases the last one.
	 */
	MediaPlayer player = null;
	Context context;
	AssetManager am;
	Spinner playListSpinner;
	Bundle bd = new Bundle();
	Intent it = new Intent();
	/**
	 * Built during construction, so it binds to that thread's looper; each message it gets shows a
	 * short toast there.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(context, "release", Toast.LENGTH_SHORT).show();
		}
	};



	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("cocos2d-x debug info", "-----------CCL--------MediaPlayerActivity-----onCreate-------------");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		surView = findViewById(R.id.surView);
		context = this;
		am = context.getAssets();
		surHolder = surView.getHolder();
		// The surface callbacks only log; play attaches this holder without waiting for
		// surfaceCreated.
		surHolder.addCallback(this);

		// UserBaiDu.exit("Media") shows the SDK's exit prompt on this activity.
		try {
			// The field is static, so set receives null as its target; if the class or field is
			// absent, the store is skipped silently.
			Class<?> clz = Class.forName("org.cocos2dx.plugin.BaiDuWrapper");
			clz.getField("mContextMedia").set(null, this);
		} catch (ClassNotFoundException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}

		Button play = findViewById(R.id.play);
		// Pressing play skips the movie and leaves exactly as the completion listener does.
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				transformToMain();
			}
		});

		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for BACK, so the key is consumed and the default handling, which would finish
		// the activity, never runs.
		boolean ret = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Is BACK
			Class<?> nd91 = null;
			Class<?> baidu = null;
			try {

				// Class.forName throws when the class is absent, leaving baidu null; if the class
				// loads but exit(String) is missing, baidu stays non-null and the fallback dialog
				// is skipped as well.
				baidu = Class.forName("org.cocos2dx.plugin.UserBaiDu");
				if (baidu != null) {
					Method method_sub = baidu.getMethod("exit", String.class);

					// For a static method invoke ignores its first argument, so passing the Class
					// object works like null.
					method_sub.invoke(baidu, "Media");
				}

			} catch (ClassNotFoundException e) {

			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			} catch (NoSuchMethodException e) {

			}

			try {
				// Each block runs on its own, so when several plugin classes are present, each
				// one's exit call is made in turn.
				nd91 = Class.forName("org.cocos2dx.plugin.UserNd91");

				if (nd91 != null) {
					Method method_sub = nd91.getMethod("ndExit");

					method_sub.invoke(nd91);

				}

			} catch (ClassNotFoundException e) {

			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			} catch (NoSuchMethodException e) {

			}

			// QH360
			Class<?> qh360 = null;

			try {
				qh360 = Class.forName("org.cocos2dx.plugin.UserQH360");

				if (qh360 != null) {
					Method method_sub = qh360.getMethod("doSdkQuit");

					method_sub.invoke(qh360);

				}

			} catch (ClassNotFoundException e) {

			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			} catch (NoSuchMethodException e) {

			}

			// uc
			Class<?> uc = null;

			try {
				uc = Class.forName("org.cocos2dx.plugin.UserUC");

				if (uc != null) {
					Method method_sub = uc.getMethod("exitSDK");

					method_sub.invoke(uc);

				}

			} catch (ClassNotFoundException e) {

			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			} catch (NoSuchMethodException e) {

			}

			// No other SDK handles the exit: ask the user directly
			if (qh360 == null && nd91 == null && uc == null && baidu == null) {
				// As in QuadeLor, a loaded UserBaiDu counts as the handler too, so the player never
				// gets two exit prompts at once.
				AlertDialog ad = new AlertDialog.Builder(context).setTitle("退出游戏")
						.setMessage("指挥官真的想退出游戏吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirm closes the game through QuadeLor; cancel only dismisses
								// the dialog.
								QuadeLor.onCloseGame();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				ad.show();
			}
		} else {
			// Is not BACK
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * The 500 ms wait and the synchronous prepare both run off the UI thread; an interrupt during
	 * the wait skips playback entirely.
	 */
	public void init() {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					startReplayTh();

				} catch (InterruptedException e) {
				}
			}
		}.start();
	}

	public void startReplayTh() {
		Thread th = new Thread() {
			public void run() {
				replay();
			}
		};
		th.start();
	}

	/**
	 * Expects a player fresh from replay: it attaches the surface, loads the asset named by
	 * QuadeLor.movieName, registers the start and completion listeners, and prepares on the
	 * calling thread.
	 */
	private void play() {
		try {
			player.setDisplay(surHolder);
			player.reset();
			// openFd gives a window into the packaged file, so its start offset and length must go
			// with the descriptor; a compressed asset makes openFd throw IOException, caught
			// below.
			AssetFileDescriptor assetFileDescriptor = getAssets().openFd(QuadeLor.movieName);
			player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			// Registered before prepare so playback begins as soon as preparation ends.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					player.start();
				}
			});
			player.prepare();
			player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					System.out.println(percent);
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					transformToMain();
				}
			});

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any earlier player is released first. play() requires player to be non-null. No player is made
	 * once the activity is finishing, as the play button may have closed it before this runs.
	 */
	private void replay() {
		if (isFinishing()) {
			return;
		}
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		play();
	}

	/**
	 * isPlaying guards stop, so a player that never started is left alone; it is released later in
	 * onDestroy.
	 */
	private void transformToMain() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
		finish();

		// finish only schedules the close, so nativeInit still runs within this call.
		nativeInit();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("cocos2d-x debug info", "-----------CCL------surfaceChanged--------------------");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("cocos2d-x debug info", "-----------CCL------surfaceCreated--------------------");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("cocos2d-x debug info", "-----------CCL------surfaceDestroyed--------------------");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Forwards resume to the static UserBaiDu.resume when that class loads; failures inside
		// the call arrive as InvocationTargetException and are ignored like lookup failures.
		try {

			Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if (clz != null) {
				Method method_sub = clz.getMethod("resume");

				method_sub.invoke(clz);
			}

		} catch (ClassNotFoundException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		} catch (NoSuchMethodException e) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Same reflective forwarding as onResume, to UserBaiDu.pause.
		try {

			Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if (clz != null) {
				Method method_sub = clz.getMethod("pause");

				method_sub.invoke(clz);
			}

		} catch (ClassNotFoundException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		} catch (NoSuchMethodException e) {

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if (clz != null) {
				Method method_sub = clz.getMethod("stop");
				method_sub.invoke(clz);
			}
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Released here because replay only releases a player when it builds the next one.
		if (player != null) {
			player.release();
		}
		super.onDestroy();

		try {
			Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
			if (clz != null) {
				// UserBaiDu.destory takes no arguments, so no parameter types are given.
				Method method_sub = clz.getMethod("destory");
				method_sub.invoke(clz);
			}

		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		} catch (NoSuchMethodException e) {

		}

	}

	/**
	 * Implemented in native code; its library must be loaded before transformToMain runs.
	 */
	public static native void nativeInit();

}
