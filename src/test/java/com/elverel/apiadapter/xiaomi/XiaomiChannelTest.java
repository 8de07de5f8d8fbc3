/*
 * Robolectric tests of the Xiaomi channel adapters reached through AdapterFactory, with
 * MiCommplatform told which login and pay codes to answer. Each test wires notifiers that append
 * strings to events, calls one adapter (sdk, user, pay, extend or activity), then compares the
 * events or the stored user with what those codes should produce. MiCommplatform keeps a static
 * instance, so a code set in one test holds for later ones unless reset.
 */
package com.elverel.apiadapter.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elverel.BaseCallBack;
import com.elverel.Platform;
import com.elverel.apiadapter.IAdapterFactory;
import com.elverel.entity.GameRoleInfo;
import com.elverel.entity.OrderInfo;
import com.elverel.entity.UserInfo;
import com.elverel.notifier.ExitNotifier;
import com.elverel.notifier.InitNotifier;
import com.elverel.notifier.LoginNotifier;
import com.elverel.notifier.LogoutNotifier;
import com.elverel.notifier.PayNotifier;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaomiChannelTest {
	/**
	 * Every adapter in these tests comes from this factory.
	 */
	private final IAdapterFactory factory = new AdapterFactory();
	private final List<String> events = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Platform.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				events.add("login " + userInfo.getUID() + " " + userInfo.getUserName() + " " + userInfo.getToken());
			}

			@Override
			public void onFailed(String message, String trace) {
				events.add("login failed " + message);
			}

			@Override
			public void onCancel() {
				events.add("login cancel");
			}
		});
	}

	/**
	 * One recorder serves the init, exit and logout notifiers: success adds the name, failure adds
	 * the name, "failed" and the message.
	 */
	private class Recorder implements InitNotifier, ExitNotifier, LogoutNotifier {
		private final String name;

		Recorder(String name) {
			this.name = name;
		}

		@Override
		public void onSuccess() {
			events.add(name);
		}

		@Override
		public void onFailed(String message, String trace) {
			events.add(name + " failed " + message);
		}
	}

	/**
	 * MiCommplatform.miLogin calls its listener straight away with the code and account set here,
	 * so when the adapter calls it the events are filled before login returns.
	 */
	private void login(int code, MiAccountInfo account) {
		MiCommplatform.getInstance().setLoginResult(code, account);
		factory.adtUser().login(activity);
	}

	@Test
	public void initTellsTheGame() {
		Platform.getInstance().setInitNotifier(new Recorder("init"));
		factory.adtSdk().init(activity);
		assertEquals(Arrays.asList("init"), events);
	}

	@Test
	public void loginHandsTheXiaomiAccountToTheGame() {
		// Account number 42 is expected to become UID "42", with the name kept and the session ID
		// handed over as the token.
		login(0, new MiAccountInfo(42, "小米玩家", "session-1"));
		assertEquals(Arrays.asList("login 42 小米玩家 session-1"), events);
		assertEquals("42", factory.adtUser().getUserInfo(activity).getUID());
	}

	@Test
	public void loginCancelledFailedOrWithoutSessionIsNoSuccess() {
		// Expected mapping: -12 is a cancel, -102 a failure, and code 0 with an account lacking a
		// session ID also a failure with the same message.
		login(-12, null);
		login(-102, null);
		login(0, new MiAccountInfo(42, "小米玩家", ""));
		assertEquals(Arrays.asList("login cancel",
				"login failed 登录失败:MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL",
				"login failed 登录失败:MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL"), events);
	}

	@Test
	public void logoutClearsTheUser() {
		Platform.getInstance().setLogoutNotifier(new Recorder("logout"));
		login(0, new MiAccountInfo(42, "小米玩家", "session-1"));
		factory.adtUser().logout(activity);
		// The login event comes first, so logout is expected second, and the stored user is null
		// afterwards.
		assertEquals("logout", events.get(1));
		assertNull(factory.adtUser().getUserInfo(activity));
	}

	@Test
	public void payTellsTheGameAndReportsTheOrderToXiaomi() {
		Platform.getInstance().setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				events.add("paid " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				events.add("pay failed " + cpOrderID + " " + message);
			}

			@Override
			public void onCancel(String cpOrderID) {
				events.add("pay cancel " + cpOrderID);
			}
		});
		GameRoleInfo role = new GameRoleInfo();
		// payCode still holds its starting -18003, so this pay is expected to fail with cp-1 as
		// both order ID and message; its report is undelivered and carries the SDK order ID passed
		// here.
		factory.adtPay().pay(activity, "sdk-1", "", order("cp-1"), role);
		MiReportOrder report = MiCommplatform.getInstance().getLastReport();
		assertEquals("sdk-1", report.getCpOrderId());
		assertFalse(report.isDelivery());

		// Code 0 is expected to report paid with the SDK order ID, the game order ID and the
		// order's extras, and to mark the report delivered.
		MiCommplatform.getInstance().setPayResult(0);
		factory.adtPay().pay(activity, "sdk-2", "", order("cp-2"), role);
		report = MiCommplatform.getInstance().getLastReport();
		assertEquals("sdk-2", report.getCpOrderId());
		assertTrue(report.isDelivery());

		// -18004 is expected to map to a cancel; the report from this pay is kept for comparison
		// with the next call.
		MiCommplatform.getInstance().setPayResult(-18004);
		factory.adtPay().pay(activity, "sdk-3", "", order("cp-3"), role);
		report = MiCommplatform.getInstance().getLastReport();
		// A null order is expected to fail before any report is sent, so the last report stays the
		// cp-3 one and the failure event carries no order ID.
		factory.adtPay().pay(activity, "sdk-4", "", null, role);
		assertSame(report, MiCommplatform.getInstance().getLastReport());
		// Puts back the starting -18003 answer on the shared MiCommplatform instance for any later
		// test.
		MiCommplatform.getInstance().setPayResult(-18003);

		assertEquals(Arrays.asList("pay failed cp-1 cp-1", "paid sdk-2 cp-2 extras", "pay cancel cp-3",
				"pay failed  支付失败,没有订单号"), events);
	}

	/**
	 * Every order is 6 with extras "extras", which is why the paid event ends in extras.
	 */
	private OrderInfo order(String cpOrderID) {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID(cpOrderID);
		order.setAmount(6);
		order.setExtrasParams("extras");
		return order;
	}

	@Test
	public void exitTellsTheGame() {
		Platform.getInstance().setExitNotifier(new Recorder("exit"));
		// MiCommplatform.miAppExit answers 10001 straight away, and the test expects that to count
		// as exit success.
		factory.adtSdk().exit(activity);
		assertEquals(Arrays.asList("exit"), events);
	}

	@Test
	public void extend105GivesTheRealNameInfoOfTheUser() throws Exception {
		// Logs in first so the query has a user. Function 105 is expected to answer uid 42, age 0
		// and realName false, to write "0" into the stored user's realName, and to be reported as
		// supported while 106 is not.
		login(0, new MiAccountInfo(42, "小米玩家", "session-1"));
		final List<JSONObject> results = new ArrayList<JSONObject>();
		factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				results.add(result);
			}
		});
		assertEquals("42", results.get(0).getString("uid"));
		assertEquals(0, results.get(0).getInt("age"));
		assertFalse(results.get(0).getBoolean("realName"));
		assertEquals("0", factory.adtUser().getUserInfo(activity).getRealName());
		assertTrue(factory.adtExtend().isFunctionSupported(105));
		assertFalse(factory.adtExtend().isFunctionSupported(106));
	}

	@Test
	public void lifecycleKeepsTheContextForResourceIds() {
		// Both lifecycle calls come first; getResId is then expected to match
		// Resources.getIdentifier for the same name and type in the app package.
		factory.adtActivity().onApplicationInit(activity.getApplicationContext());
		factory.adtActivity().onCreate(activity);
		assertEquals(activity.getResources().getIdentifier("app_name", "string", activity.getPackageName()),
				ActivityAdapter.getResId("app_name", "string"));
	}
}
