/*
 * Connects the plugin layer to the Baidu game SDK through static state shared by every method.
 * initSDK reads the app ID and key, sets up analytics, the ad page and the SDK, and only on
 * success registers the account-switch and session-invalid listeners. Login, logout, payment and
 * those listeners keep isLogin and sessionId current and report each outcome to mAdapter as a
 * numeric code through UserWrapper.onActionResult. The lifecycle and exit methods only forward to
 * SDK objects, so they expect initSDK to have run on an Activity first.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class BaiDuWrapper {
	/**
	 * Set by the UserBaiDu constructor; userLogout uses it for its toast and to close the float
	 * view.
	 */
	public static Context mContext = null;
	/**
	 * The context given to initSDK; pause and resume cast it to Activity.
	 */
	public static Context activity = null;
	/**
	 * Stored reflectively by MediaPlayerActivity.onCreate; UserBaiDu.exit uses it for any argument
	 * other than "App".
	 */
	public static Context mContextMedia = null;
	public static Hashtable<String, String> devInfo = null;
	private static boolean isInited = false;
	/**
	 * Receives codes 1 login success, 2 login failure or cancel, 3 logout, 4 and 5 init success
	 * and failure, 6 logout failure, 7 payment success and 8 payment failure or cancel.
	 */
	public static InterfaceUser mAdapter = null;
	public static boolean isDebug = false;
	private static ActivityAdPage mActivityAdPage = null;
	private static ActivityAnalytics mActivityAnalytics = null;
	private static boolean isLogin = false;
	/**
	 * Empty until a login succeeds, then uid and token joined as uid&token=token.
	 */
	private static String sessionId = "";

	public static void initSDK(Context ctx, Hashtable<String, String> cpInfo) {
		// isInited turns true only in the asynchronous callback, so a second call made before that
		// callback arrives runs init again.
		if (!isInited) {
			try {
				activity = ctx;
				final String appIDStr = cpInfo.get("BAIDU_APP_ID");
				final String appKey = cpInfo.get("BAIDU_APP_KEY");

				// A missing or non-numeric BAIDU_APP_ID throws here and the outer catch reports
				// code 5; a null cpInfo fails the same way at the first get.
				int appID = Integer.parseInt(appIDStr);

				// initApplication is looked up reflectively so a missing SDK method does not abort init
				try {
					Class<?> sdkClass = Class.forName("com.baidu.gamesdk.BDGameSDK");
					if (sdkClass != null) {
						Method method_sub = sdkClass.getMethod("initApplication", Application.class);
						method_sub.invoke(null, ((Activity) ctx).getApplication());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// ctx must be an Activity; any other context throws ClassCastException here,
				// reported as code 5.
				mActivityAnalytics = new ActivityAnalytics((Activity) ctx);
				initActivityAdPage(ctx);

				BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
				mBDGameSDKSetting.setAppID(appID);
				mBDGameSDKSetting.setAppKey(appKey);
				mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
				mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);

				BDGameSDK.init((Activity) ctx, mBDGameSDKSetting, new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						Toast.makeText(ctx, resultDesc, Toast.LENGTH_SHORT).show();
						switch (resultCode) {
                        case 0:
                        	// The listeners are registered only after a successful init, so
                        	// account switches and session expiry are not tracked before that.
                        	isInited = true;
                        	BDGameSDK.getAnnouncementInfo((Activity) ctx);
                        	setSuspendWindowChangeAccount(ctx);
                			setSessionInvalid(ctx);
                        	UserWrapper.onActionResult(mAdapter, 4,
                					"SDK init success");
                            break;
                        default:
                        	UserWrapper.onActionResult(mAdapter, 5,
                					"SDK init failed");
                            break;
                    }
					}
				});
			} catch (Exception e) {
				isInited = false;
				UserWrapper.onActionResult(mAdapter, 5, "SDK init failed");
			}
		}
	}

	public static boolean SDKInited() {
		return isInited;
	}

	public static String getSDKVersion() {
		return "3.7.2";
	}

	public static void userLogin(Context ctx) {
		try {
			BDGameSDK.login(new IResponse<Void>() {
						@Override
						public void onResponse(int resultCode, String resultDesc, Void extraData) {

							Toast.makeText(ctx, resultDesc, Toast.LENGTH_SHORT).show();
							switch (resultCode) {
								case 0 :
									isLogin = true;
									// A uid of 123 with token abc gives 123&token=abc.
									sessionId = String.format("%s&token=%s", BDGameSDK.getLoginUid(),
											BDGameSDK.getLoginAccessToken());
									showFloatBtn(ctx);
									UserWrapper.onActionResult(mAdapter, 1,
											"login success");
									break;
								// A cancel gets the same code 2 as a failure; only the message
								// differs.
								case -20 : {
									UserWrapper.onActionResult(mAdapter, 2,
											"login cancel");
									break;
								}
								default :
									UserWrapper.onActionResult(mAdapter, 2,
											"login fail");
									break;
							}
						}
					});
		} catch (Exception e) {
			UserWrapper.onActionResult(mAdapter, 2, "login fail");
		}
	}

	public static void setSuspendWindowChangeAccount(Context ctx) {
		// 设置登出账号后的回调函数
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				Toast.makeText(ctx, resultDesc, Toast.LENGTH_SHORT).show();

				// Code 0 toggles state: when logged in it counts as a logout, otherwise as a new
				// login with a fresh sessionId. -21 logs out only when logged in, and other codes
				// are ignored.
				switch (resultCode) {
					case 0 :
						if (isLogin) {
							isLogin = false;
							UserWrapper.onActionResult(mAdapter, 3,
									"Logout Succeed");
						} else {
							isLogin = true;
							sessionId = String.format("%s&token=%s", BDGameSDK.getLoginUid(),
									BDGameSDK.getLoginAccessToken());
							showFloatBtn(ctx);
							UserWrapper.onActionResult(mAdapter, 1,
									"login success");
						}
						break;
					case -21:
						if (isLogined())
						{
							isLogin = false;
							UserWrapper.onActionResult(mAdapter, 3,
									"Logout Succeed");
						}
						break;
				}
			}
		});
	}
	
	private static void setSessionInvalid(Context ctx)
	{
		// Code 0 clears the login flag and reports code 3, but unlike userLogout it leaves the
		// float view open.
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Toast.makeText(ctx, resultDesc, Toast.LENGTH_SHORT).show();
                switch(resultCode){
                    case 0:
                        isLogin = false;
                        UserWrapper.onActionResult(mAdapter, 3,
	                                "Logout Succeed");
                        break;
                }
            }
        });
	}

	public static boolean isLogined() {
		return isLogin;
	}

	public static String getSessionID() {
		return sessionId;
	}

	public static String getUID() {
		return BDGameSDK.getLoginUid();
	}

	public static void userLogout() {
		try {
			// When not logged in nothing happens and nothing is reported; the toast and the float
			// view use mContext, so the UserBaiDu constructor must have run.
			if (isLogined()) {
				BDGameSDK.logout();
				isLogin = false;
				Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
				closeFloatBtn(mContext);
				UserWrapper.onActionResult(mAdapter, 3, "SDK注销成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
			UserWrapper.onActionResult(mAdapter, 6, "SDK注销失败");
		}
	}
	
	private static void initActivityAdPage(Context ctx)
	{
		mActivityAdPage = new ActivityAdPage((Activity) ctx, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
            }
        });
	}

	/**
	 * Needs initSDK to have created the ad page and analytics objects and stored activity, since
	 * all three are used directly.
	 */
	public static void pause() {
		mActivityAdPage.onPause();
		mActivityAnalytics.onPause();
		BDGameSDK.onPause((Activity) activity);
	}

	public static void resume() {
        mActivityAdPage.onResume();
        mActivityAnalytics.onResume();
        BDGameSDK.onResume((Activity) activity);
	}

	public static void stop() {
		mActivityAdPage.onStop();
	}

	/**
	 * ctx is not read; only the ad page is destroyed.
	 */
	public static void destory(Context ctx) {
		mActivityAdPage.onDestroy();   
	}
	
	public static void exit(final Activity ctx) {
		BDGameSDK.gameExit( ctx, new OnGameExitListener() {
            @Override
            public void onGameExit() {

            	try {
        			// QuadeLor.onCloseGame is reached by reflection only after the SDK confirms the
        			// exit. Lookup failures are only printed.
        			Class<?> gameClass = Class.forName("com.quadelor.QuadeLor");
        			if (gameClass != null) {
        				Method method_sub = gameClass.getMethod("onCloseGame");
        				method_sub.invoke(gameClass);
        			}
        		} catch (ClassNotFoundException e) {
        			e.printStackTrace();
        		} catch (NoSuchMethodException e) {
        			e.printStackTrace();
        		} catch (IllegalAccessException e) {
        			e.printStackTrace();
        		} catch (IllegalArgumentException e) {
        			e.printStackTrace();
        		} catch (InvocationTargetException e) {
        			e.printStackTrace();
        		}
            }

        });
	}

	public static void showFloatBtn(Context ctx) {
		BDGameSDK.showFloatView((Activity) ctx);
	}

	public static void closeFloatBtn(Context ctx) {
		BDGameSDK.closeFloatView((Activity) ctx);
	}

	public static void buyStoreItem(Context ctx, int pId, int zId, String pName, String item, float money,
			String orderId) {
		// money times 100 is rounded to the nearest whole cent: 6.0 gives 600, 0.53 gives 53.
		long price = Math.round(money * 100);
		// Joins zone, order, item and player with underscores: zone 3, order A1, item gem and
		// player 42 give 3_A1_gem_42.
		String extInfo = new StringBuilder(String.valueOf(zId)).append("_").append(orderId).append("_").append(item)
				.append("_").append(pId).toString();
		// money times 10, truncated, forms the label's number: 6.0 gives 60 and 0.53 gives 5.
		String productName = (int) (money * 10) + "钻石";

		final PayOrderInfo orderInfo = new PayOrderInfo();
		orderInfo.setCooperatorOrderSerial(orderId);
		orderInfo.setProductName(productName);
		orderInfo.setTotalPriceCent(price);
		orderInfo.setRatio(1);
		orderInfo.setExtInfo(extInfo);
		BDGameSDK.pay(orderInfo, null, new IResponse<PayOrderInfo>() {
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				// Only 0, -30 and -31 are reported; any other code sends mAdapter no result.
				switch (resultCode) {
					case 0 :
						UserWrapper.onActionResult(mAdapter, 7, "支付成功");
						break;
					case -30 :
						UserWrapper.onActionResult(mAdapter, 8, "取消支付");
						break;
					case -31 :
						UserWrapper.onActionResult(mAdapter, 8, "支付失败");
						break;
				}
			}
		});
	}
}
