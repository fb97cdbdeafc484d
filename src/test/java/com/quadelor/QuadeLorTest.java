package com.quadelor;

import static org.cocos2dx.plugin.NativeGame.loadUserBaiDu;
import static org.cocos2dx.plugin.NativeGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

/** The game activity and the intro movie. */
@RunWith(RobolectricTestRunner.class)
public class QuadeLorTest {
	/**
	 * Replaced before every test by startGame. playMovie reads the game's started intents from it.
	 */
	private ActivityController<QuadeLor> game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(QuadeLor.class).setup();
	}

	/**
	 * The movie's start is posted, so the looper is idled before the started intent is read. If
	 * the game started nothing, the intent is null and the next line throws a
	 * NullPointerException. The movie is set up from that same intent, so its extras reach it.
	 */
	private ActivityController<MediaPlayerActivity> playMovie(String name) {
		QuadeLor.PlayMovieByFile(name);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(MediaPlayerActivity.class, started).setup();
	}

	/** Waits for the movie's worker thread to make its player and bring it to the given state. */
	private static void awaitPlayer(MediaPlayerActivity movie, boolean playing) throws InterruptedException {
		// Waits at most ten seconds of wall time. On timeout it returns without failing, and the
		// caller's own asserts report what went wrong.
		long deadline = System.currentTimeMillis() + 10000;
		while ((movie.player == null || movie.player.isPlaying() != playing) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			// Runs any main-looper tasks queued since the last round, so changes made through them
			// are seen on the next check.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launcherStartsGameWithEngineViewAndMetaData() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher must be QuadeLor itself, not some other activity placed in front of it.
		assertEquals(QuadeLor.class.getName(), launcher.getComponent().getClassName());

		// The content's first child must be the engine view that Cocos2dxActivity.onCreate sets
		// from onCreateView.
		ViewGroup content = (ViewGroup) game.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The expected strings follow the stubs' log formats. "platform 1" means QuadeLor set
		// TalkingDataGA.sPlatformType to 1 before calling init. TalkingData logs init during
		// create and onResume during resume, in that order.
		assertEquals(Arrays.asList("init tdga-app-id baidu platform 1", "onResume " + game.get()),
				logs("TalkingDataGA"));
		assertEquals(Arrays.asList("init testin-app-key baidu"), logs("TestinAgent"));
	}

	@Test
	public void lifecycleReachesBaiduSdkFromGameAndMovie() throws Exception {
		// Counting from here leaves out the lines logged while the plugin was loaded.
		loadUserBaiDu(game.get(), "1234567");
		int before = logs("ActivityAdPage").size();
		playMovie("").pause().stop().destroy();
		game.pause().resume().pause().stop().destroy();

		List<String> adPage = logs("ActivityAdPage");
		// Nine entries in all. Four come from the movie: onResume at setup, then onPause, onStop
		// and onDestroy. Five come from the game's pause, resume, pause, stop and destroy. An
		// empty movie name must still start the movie activity.
		assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onDestroy", "onPause", "onResume", "onPause",
				"onStop", "onDestroy"), adPage.subList(before, adPage.size()));
	}

	@Test
	public void wakeLockFollowsAutoLockScreenAcrossPauseAndResume() {
		QuadeLor.DisableAutoLockScreen();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// Disabling auto lock must take a held wake lock at once, with no pause or resume needed.
		assertTrue(lock.isHeld());

		game.pause();
		assertFalse(lock.isHeld());
		game.resume();
		// The latest lock is fetched again because resume may create a new lock rather than
		// reacquire the old one.
		lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());

		QuadeLor.EnableAutoLockScreen();
		// Re-enabling auto lock releases the lock. A later pause and resume must then create no
		// further lock.
		assertFalse(lock.isHeld());
		game.pause().resume();
		assertSame(lock, ShadowPowerManager.getLatestWakeLock());
	}

	@Test
	public void versionIsManifestVersionName() {
		// Tracks the manifest's versionName, so raising the version means changing this
		// expectation too.
		assertEquals("1.0.3", QuadeLor.getVersion());
	}

	@Test
	public void introMoviePlaysToItsEndThenFinishes() throws Exception {
		// The movie lasts 1000 ms. The 900 ms and 200 ms steps below straddle that end, so the
		// movie must finish after it has played to its end, not sooner.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayerActivity movie = playMovie("intro.mp4").get();
		awaitPlayer(movie, true);
		assertTrue(movie.player.isPlaying());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertFalse(movie.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(movie.isFinishing());
	}

	@Test
	public void movieWithNoAssetPlaysNothingAndSkipStillMovesOn() throws Exception {
		// With no such asset the player is still made but never plays. After five simulated
		// seconds the movie must neither play nor finish on its own.
		MediaPlayerActivity movie = playMovie("missing.mp4").get();
		awaitPlayer(movie, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(movie.player.isPlaying());
		assertFalse(movie.isFinishing());

		// Only the play button's click moves on from a movie that cannot play.
		movie.findViewById(com.talreria.quadelor.R.id.play).performClick();
		assertTrue(movie.isFinishing());
	}

	@Test
	public void skipBeforeThePlayerIsMadeLeavesNoPlayerBehind() throws Exception {
		// A 60 s movie can't end on its own here. The click and the teardown come before any wait,
		// so the skip can come before the worker has made a player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MediaPlayerActivity> controller = playMovie("intro.mp4");
		MediaPlayerActivity movie = controller.get();
		movie.findViewById(com.talreria.quadelor.R.id.play).performClick();
		controller.pause().stop().destroy();

		// The worker may still be running after destroy. The real sleep and the idle let it
		// finish, and afterwards no player may be left in the field.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(movie.player);
	}

	@Test
	public void backInGameOpensSdkExitPromptOnGame() throws Exception {
		loadUserBaiDu(game.get(), "1234567");
		// The key must be consumed (true). Exactly one dialog may be shown.
		assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave the game?", shadowOf(prompt).getTitle());
		// AlertDialog wraps its context, so the base context is unwrapped to check that the prompt
		// sits on the game activity itself.
		assertSame(game.get(), ((ContextWrapper) prompt.getContext()).getBaseContext());
	}

	@Test
	public void backInMovieOpensOnlySdkExitPromptOnMovie() throws Exception {
		loadUserBaiDu(game.get(), "1234567");
		MediaPlayerActivity movie = playMovie("").get();
		assertTrue(movie.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave the game?", shadowOf(prompt).getTitle());
		// From the movie, the prompt must sit on the movie activity, and the game behind it must
		// not open a second dialog.
		assertSame(movie, ((ContextWrapper) prompt.getContext()).getBaseContext());
	}
}
