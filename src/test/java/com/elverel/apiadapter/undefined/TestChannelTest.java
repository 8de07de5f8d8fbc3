/*
 * Robolectric tests that drive the test channel's UserAdapter through its dialogs, then check the
 * notifier events and the problems ChannelChecker gathers. setUp registers login, switch and
 * logout notifiers that append readable strings to events. The click and find helpers press views
 * inside the dialogs and then run the main looper, so posted dismissals, toasts and callbacks land
 * before each assertion. State in the UserAdapter singleton, LoginState, ChannelChecker and stored
 * preferences carries from one test to the next, which is why the method order is fixed.
 */
package com.elverel.apiadapter.undefined;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elverel.Platform;
import com.elverel.apiadapter.channel.check.ChannelChecker;
import com.elverel.apiadapter.channel.check.LoginDialog;
import com.elverel.apiadapter.channel.check.ProblemListLayout;
import com.elverel.entity.GameRoleInfo;
import com.elverel.entity.UserInfo;
import com.elverel.notifier.LoginNotifier;
import com.elverel.notifier.LogoutNotifier;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// UserAdapter is a singleton: the first login of the process must be the first test
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class TestChannelTest {
	/**
	 * Shared singleton, so login state left by one test is still there in the next.
	 */
	private final UserAdapter adapter = UserAdapter.getInstance();
	/**
	 * A fresh list per test, since JUnit builds a new test instance for every method.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() {
		// setup drives the activity through create, start and resume, so dialogs have a live
		// window to attach to.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Platform.getInstance().setLoginNotifier(notifier("login"));
		Platform.getInstance().setSwitchAccountNotifier(notifier("switch"));
		Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				events.add("logout");
			}
		});
	}

	/**
	 * Each success event reads notifier name, user name, UID and token, separated by spaces.
	 */
	private LoginNotifier notifier(final String name) {
		return new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				events.add(name + " " + userInfo.getUserName() + " " + userInfo.getUID() + " " + userInfo.getToken());
			}

			@Override
			public void onFailed(String message, String trace) {
				events.add(name + " failed " + message);
			}

			@Override
			public void onCancel() {
				events.add(name + " cancel");
			}
		};
	}

	@Test
	public void firstLoginShowsProblemsThenNoticeThenLoginDialog() {
		// Clearing the logout notifier after setUp makes checkLogin record the
		// missing-LogoutNotifier problem, giving the problem dialog a row to check.
		Platform.getInstance().setLogoutNotifier(null);
		adapter.login(activity);
		// On a first login the expected order is problem list, then one-time notice, then login
		// dialog; each confirm click brings up the next.
		AlertDialog problems = ShadowAlertDialog.getLatestAlertDialog();
		ProblemListLayout list = (ProblemListLayout) shadowOf(problems).getView();
		assertTrue(ChannelChecker.getInstance().getProblems().contains("没有设置注销通知 LogoutNotifier"));
		// One row per recorded problem, so the dialog shows the whole list.
		assertEquals(ChannelChecker.getInstance().getProblems().size(), list.getChildCount());
		click(problems.getButton(DialogInterface.BUTTON_POSITIVE));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) shadowOf(notice).getView()).getText().toString().contains("测试渠道"));
		click(notice.getButton(DialogInterface.BUTTON_POSITIVE));

		LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
		signIn(login, "玩家一");
		// The expected UID is get32Md5 of the typed account plus a fixed suffix, and the token is
		// a fixed string; a single event means success fired the login notifier once.
		assertEquals(Arrays.asList("login 玩家一 " + adapter.get32Md5("玩家一") + "@_() 000000001"), events);
		// Success closes the dialog, unlike a refused empty name.
		assertFalse(login.isShowing());

		// A second login is expected to go straight to the login dialog, with no problem list or
		// notice in front.
		adapter.login(activity);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
	}

	/**
	 * Empty account: success is refused with a toast and the dialog stays open; fail and back then
	 * each report once through the login notifier.
	 */
	@Test
	public void loginDialogRefusesAnEmptyNameAndReportsFailureAndBack() {
		LoginDialog login = openLoginDialog();
		click(button(login, "成功"));
		assertEquals("账号不能为空，请输入", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isShowing());
		click(button(login, "失败"));
		// Back cancels the dialog, and Dialog delivers the cancel through the main looper, hence
		// the idle before reading events.
		login.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("login failed 登录失败信息，正在测试登陆失败", "login cancel"), events);
	}

	@Test
	public void logoutClearsTheUser() {
		// Index 0 holds the login event, so logout is expected at index 1.
		signIn(openLoginDialog(), "玩家一");
		adapter.logout(activity);
		assertEquals("logout", events.get(1));
		assertNull(adapter.getUserInfo(activity));
	}

	@Test
	public void roleInfoBeforeLoginOrWithoutServerIsAProblem() {
		// Logging out first makes the upload count as coming before login.
		adapter.logout(activity);
		GameRoleInfo role = new GameRoleInfo();
		role.setGameRoleID("1");
		role.setGameRoleName("角色");
		adapter.setGameRoleInfo(activity, role, true);
		// The role has an ID and a name but no server name, so exactly these two new problems are
		// expected.
		assertTrue(ChannelChecker.getInstance().getProblems().containsAll(Arrays.asList("没有登录就上传了角色信息", "角色信息缺少区服名")));
		// Holds only while no earlier call in this process recorded a missing name, because the
		// problem list is never cleared.
		assertFalse(ChannelChecker.getInstance().getProblems().contains("角色信息缺少角色名"));
	}

	@Test
	public void switchAccountTellsTheSwitchNotifier() {
		// switchAccount is expected to open the login dialog directly; the success event goes to
		// the switch notifier, and the stored user becomes the new account.
		adapter.switchAccount(activity);
		signIn((LoginDialog) ShadowDialog.getLatestDialog(), "玩家二");
		assertTrue(events.get(0).startsWith("switch 玩家二 "));
		assertEquals("玩家二", adapter.getUserInfo(activity).getUserName());
	}

	/**
	 * Confirms each AlertDialog in front (problem list, notice) until the login dialog is on top,
	 * because which of them appear depends on earlier tests and stored preferences.
	 */
	private LoginDialog openLoginDialog() {
		adapter.login(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		while (!(dialog instanceof LoginDialog)) {
			click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
			dialog = ShadowDialog.getLatestDialog();
		}
		return (LoginDialog) dialog;
	}

	/**
	 * Types the name into the first EditText in the window, then taps success.
	 */
	private void signIn(LoginDialog login, String name) {
		((EditText) find(login.getWindow().getDecorView(), EditText.class, null)).setText(name);
		click(button(login, "成功"));
	}

	private Button button(LoginDialog login, String text) {
		return (Button) find(login.getWindow().getDecorView(), Button.class, text);
	}

	/**
	 * Depth-first search from view for the first view of the given type whose text equals text; a
	 * null text matches any view of that type, which is how signIn finds the account field.
	 */
	private View find(View view, Class<?> type, String text) {
		// The TextView cast runs only when text is given, and Button and EditText both extend
		// TextView.
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Idling the main looper runs whatever the click posted, such as dismissals, toasts and
	 * follow-up dialogs.
	 */
	private void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
