package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.NativeGame.lastResult;
import static org.cocos2dx.plugin.NativeGame.loadUserBaiDu;
import static org.cocos2dx.plugin.NativeGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.quadelor.QuadeLor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** UserBaiDu as the native game calls it on the game activity. */
@RunWith(RobolectricTestRunner.class)
public class UserBaiDuTest {
	private Activity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(QuadeLor.class).setup().get();
	}

	/**
	 * Every login starts from a fresh load, so a login left over from an earlier test can't turn
	 * the answer into "Already logined!".
	 */
	private UserBaiDu loggedIn() throws Exception {
		UserBaiDu plugin = loadUserBaiDu(game, "1234567");
		plugin.login();
		shadowOf(Looper.getMainLooper()).idle();
		return plugin;
	}

	@Test
	public void initReportsSuccess() throws Exception {
		loadUserBaiDu(game, "1234567");
		assertEquals("4 SDK init success", lastResult());
	}

	@Test
	public void initFailsOnMissingOrNonNumericAppId() throws Exception {
		loadUserBaiDu(game, null);
		// A missing id and a non-numeric id both give code 5. The last load shows that a failed
		// init doesn't stop a later one from initialising and logging in.
		assertEquals("5 SDK init failed", lastResult());
		loadUserBaiDu(game, "app-id");
		assertEquals("5 SDK init failed", lastResult());
		loadUserBaiDu(game, "1234567").login();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1 login success", lastResult());
	}

	@Test
	public void loginReportsSuccessAndShowsFloatView() throws Exception {
		loggedIn();
		assertEquals("1 login success", lastResult());
		assertTrue(logs("BDGameSDK").contains("showFloatView " + game));
	}

	@Test
	public void loginFailures() throws Exception {
		UserBaiDu plugin = loadUserBaiDu(game, null);
		plugin.login();
		// Without a successful init, login answers code 2 at once, with no idle.
		assertEquals("2 SDK init failed", lastResult());

		plugin = loadUserBaiDu(game, "1234567");
		BDGameSDK.nextLoginCode = -20;
		plugin.login();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2 login cancel", lastResult());
		BDGameSDK.nextLoginCode = -1;
		plugin.login();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2 login fail", lastResult());
		assertFalse(plugin.isLogined());
	}

	@Test
	public void secondLoginReportsAlreadyLogined() throws Exception {
		loggedIn().login();
		// The repeat login is answered at once with code 1, without idling.
		assertEquals("1 Already logined!", lastResult());
	}

	@Test
	public void sessionIsUidAndToken() throws Exception {
		UserBaiDu plugin = loggedIn();
		assertTrue(plugin.isLogined());
		assertTrue(plugin.getSessionID().matches(plugin.getUserId() + "&token=.+"));
	}

	@Test
	public void logoutReportsOnlyWhenLoggedIn() throws Exception {
		UserBaiDu plugin = loggedIn();
		plugin.logout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3 SDK注销成功", lastResult());
		assertFalse(plugin.isLogined());

		// The count lets the test show that a second logout reports nothing at all.
		int reported = logs("UserWrapper").size();
		plugin.logout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(reported, logs("UserWrapper").size());
	}

	@Test
	public void changeAccountTogglesLoginAndMinus21LogsOut() throws Exception {
		UserBaiDu plugin = loggedIn();
		// Code 0 from the change-account callback toggles the login state: the first call logs
		// out, the second signs in again. -21 logs out, but only when logged in, so a second -21
		// reports nothing.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals("3 Logout Succeed", lastResult());
		assertFalse(plugin.isLogined());

		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals("1 login success", lastResult());
		assertTrue(plugin.getSessionID().matches(plugin.getUserId() + "&token=.+"));

		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals("3 Logout Succeed", lastResult());
		int reported = logs("UserWrapper").size();
		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals(reported, logs("UserWrapper").size());
	}

	@Test
	public void invalidSessionLogsOut() throws Exception {
		UserBaiDu plugin = loggedIn();
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals("3 Logout Succeed", lastResult());
		assertFalse(plugin.isLogined());
	}

	@Test
	public void payIsUnpaidUnlessPaidWithOrderInWholeCents() throws Exception {
		UserBaiDu plugin = loggedIn();
		plugin.setPlayerId(42);
		plugin.setPlayerName("Commander");
		plugin.setZoneId(3);
		plugin.setZoneName("Zone 3");
		// Expects 53 cents for 0.53 and 210 for 2.1. A plain truncating cast of the float times
		// 100 could come out one cent short. extInfo joins zone 3, order A1, item gem and player
		// 42 with underscores.
		plugin.buyStoreItem("gem", "gems", "A1", 0.53f);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("8 支付失败", lastResult());
		PayOrderInfo order = BDGameSDK.lastOrder;
		assertEquals(53, order.getTotalPriceCent());
		assertEquals("5钻石", order.getProductName());
		assertEquals("3_A1_gem_42", order.getExtInfo());

		BDGameSDK.nextPayCode = -30;
		plugin.buyStoreItem("gem", "gems", "A2", 2.1f);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("8 取消支付", lastResult());
		assertEquals(210, BDGameSDK.lastOrder.getTotalPriceCent());

		BDGameSDK.nextPayCode = 0;
		plugin.buyStoreItem("gem", "gems", "A3", 6.0f);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("7 支付成功", lastResult());
	}
}
