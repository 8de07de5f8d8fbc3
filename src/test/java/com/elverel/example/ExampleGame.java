/*
 * Runnable integration example: an Activity whose onCreate walks a game through the Xiaomi channel
 * in order, and a test that starts it. Notifiers are registered before any adapter call so every
 * callback has a receiver. After them come the lifecycle hooks, SDK init, login, role upload,
 * real-name query, payment, logout and exit. Results are printed to standard output rather than
 * asserted.
 */
package com.elverel.example;

import android.app.Activity;
import android.os.Bundle;

import com.elverel.BaseCallBack;
import com.elverel.Platform;
import com.elverel.apiadapter.IAdapterFactory;
import com.elverel.apiadapter.xiaomi.AdapterFactory;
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 游戏接入示例：mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	public static class GameActivity extends Activity {
		/**
		 * Created with the activity, so every call in onCreate goes through one factory.
		 */
		private final IAdapterFactory factory = new AdapterFactory();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before init and login, because those report through the notifiers
			// registered here.
			setNotifiers();
			// The lifecycle hooks run before SDK init; the channel tests show that getResId
			// depends on them.
			factory.adtActivity().onApplicationInit(getApplicationContext());
			factory.adtActivity().onCreate(this);
			factory.adtSdk().init(this);

			// 没有小米的登录界面：替身 SDK 按这里设的账号回答
			MiCommplatform.getInstance().setLoginResult(0, new MiAccountInfo(10001, "小米玩家", "session-10001"));
			// The answer set above reaches the game through the login notifier, which prints the
			// uid and name.
			factory.adtUser().login(this);

			GameRoleInfo role = new GameRoleInfo();
			role.setGameRoleID("1001");
			role.setGameRoleName("勇者");
			role.setServerName("一区");
			// true marks a newly created role; the ID, name and server name are all filled in.
			factory.adtUser().setGameRoleInfo(this, role, true);

			// The channel tests show that 105 answers with a JSON object holding uid, age and
			// realName.
			factory.adtExtend().callFunctionWithParamsCallBack(this, 105, new BaseCallBack() {
				@Override
				public void onSuccess(JSONObject result) {
					System.out.println("实名信息: " + result);
				}
			});

			OrderInfo order = new OrderInfo();
			order.setCpOrderID("cp-0001");
			order.setAmount(6);
			order.setExtrasParams("钻石x60");
			// sdk-0001 is the SDK-side order ID; no pay result is set here, so the outcome follows
			// whatever code MiCommplatform holds, -18003 at start.
			factory.adtPay().pay(this, "sdk-0001", "", order, role);

			// Logout and exit end the run, each reporting through its own notifier.
			factory.adtUser().logout(this);
			factory.adtSdk().exit(this);
		}

		/**
		 * One notifier per flow; each one only prints, so the example shows the shape of every
		 * callback.
		 */
		private void setNotifiers() {
			Platform.getInstance().setInitNotifier(new InitNotifier() {
				@Override
				public void onSuccess() {
					System.out.println("初始化成功");
				}

				@Override
				public void onFailed(String message, String trace) {
					System.out.println("初始化失败: " + message);
				}
			});
			Platform.getInstance().setLoginNotifier(new LoginNotifier() {
				@Override
				public void onSuccess(UserInfo userInfo) {
					System.out.println("登录成功: uid=" + userInfo.getUID() + " name=" + userInfo.getUserName());
				}

				@Override
				public void onFailed(String message, String trace) {
					System.out.println("登录失败: " + message);
				}

				@Override
				public void onCancel() {
					System.out.println("登录取消");
				}
			});
			Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
				@Override
				public void onSuccess() {
					System.out.println("注销成功");
				}
			});
			Platform.getInstance().setPayNotifier(new PayNotifier() {
				@Override
				public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
					System.out.println("支付成功: " + cpOrderID);
				}

				@Override
				public void onFailed(String cpOrderID, String message, String trace) {
					System.out.println("支付失败: " + cpOrderID + " " + message);
				}

				@Override
				public void onCancel(String cpOrderID) {
					System.out.println("支付取消: " + cpOrderID);
				}
			});
			Platform.getInstance().setExitNotifier(new ExitNotifier() {
				@Override
				public void onSuccess() {
					System.out.println("退出游戏");
				}

				@Override
				public void onFailed(String message, String trace) {
					System.out.println("退出失败: " + message);
				}
			});
		}
	}

	@Test
	public void play() {
		// setup creates and resumes GameActivity, so the whole onCreate sequence runs inside this
		// test.
		Robolectric.buildActivity(GameActivity.class).setup();
	}
}
