package com.quadelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Hashtable;

import org.cocos2dx.plugin.UserBaiDu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: `mvn -B -q test -Dtest=Launch`. Android, here Robolectric, starts the manifest's
 * launcher activity; then this does once, with example values, what the absent native game does
 * toward the plugin and the intro movie. The app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		// The class comes from the manifest's launcher entry rather than being named here. A
		// manifest without a launcher gives a null intent, and the next statement then fails with
		// a NullPointerException.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// A launcher class that is not an Activity fails the asSubclass call with
		// ClassCastException. setup() takes the activity through create, start, postCreate, resume
		// and visible.
		ActivityController<? extends Activity> game = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
		System.out.println("Started " + game.get().getClass().getName() + ", version " + QuadeLor.getVersion());

		// The app id must be numeric: UserBaiDuTest expects a missing or non-numeric BAIDU_APP_ID
		// to make init report failure.
		UserBaiDu plugin = new UserBaiDu(game.get());
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		cpInfo.put("BAIDU_APP_ID", "1234567");
		cpInfo.put("BAIDU_APP_KEY", "example-app-key");
		plugin.configDeveloperInfo(cpInfo);
		plugin.OnCreate();
		plugin.login();
		// Without this idle, the session and user below would be read before the login work posted
		// to the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Session " + plugin.getSessionID() + ", user " + plugin.getUserId());
		plugin.setPlayerId(42);
		plugin.setPlayerName("Commander");
		plugin.setZoneId(3);
		plugin.setZoneName("Zone 3");
		// nextPayCode is left at its -31 default, so this order of 6.0 (600 cents, going by the
		// amounts UserBaiDuTest checks) is answered as unpaid.
		plugin.buyStoreItem("gem", "60 gems", "A1", 6.0f);
		plugin.logout();
		shadowOf(Looper.getMainLooper()).idle();

		// Every source gets a 1000 ms duration and no preparation delay, so the shadow player can
		// prepare and reach its end quickly.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		QuadeLor.PlayMovieByFile("intro.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		// The static PlayMovieByFile starts the movie from the game activity, so its intent is
		// read from there and used to build the movie activity.
		ActivityController<MediaPlayerActivity> movie = Robolectric.buildActivity(MediaPlayerActivity.class,
				shadowOf(game.get()).getNextStartedActivity()).setup();
		// The real sleep gives the movie's worker thread time to make its player. One second of
		// looper time then lets the 1000 ms movie reach its end.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Intro movie finished: " + movie.get().isFinishing());
		movie.pause().stop().destroy();

		game.pause().stop().destroy();
		System.out.println("Game paused and destroyed");
	}
}
