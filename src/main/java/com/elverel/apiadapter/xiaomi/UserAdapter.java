/*
 * Adapts MiCommplatform SDK login to the IUserAdapter contract. login records the user's
 * agreement, starts the SDK login, and on code 0 builds a UserInfo from the account's uid,
 * nickname and session id, then hands it to Connect for server verification in getVerifiedInfo;
 * every other SDK outcome goes straight to the Platform login notifier. Before the notifier hears
 * of a verified success, the real-name and age flags are written into both the UserInfo and
 * ExtendAdapter. The current user lives in a static field, read by getUserInfo and cleared by
 * logout, behind one holder-created instance.
 */
package com.elverel.apiadapter.xiaomi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.elverel.Platform;
import com.elverel.apiadapter.IUserAdapter;
import com.elverel.entity.GameRoleInfo;
import com.elverel.entity.UserInfo;
import com.elverel.ex.ExCollector;
import com.elverel.ex.ExNode;
import com.elverel.ex.ExUtils;
import com.elverel.net.Connect;
import com.elverel.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {
	private final String tag = "channel.xiaomi";
	/**
	 * Set as soon as the SDK reports code 0, before server verification ends, so getUserInfo can
	 * return a user whose age and real-name fields are not yet filled; null before login and after
	 * logout.
	 */
	private static UserInfo userInfo = null;

	MiAccountInfo miAccountInfo;

	/**
	 * Runs only after a successful SDK login; infoUser is the same object as the static userInfo,
	 * so the age and real-name values set on success become visible through getUserInfo.
	 */
	private void getVerifiedInfo(Activity activity, final UserInfo infoUser) {

		Connect.getInstance().login(activity, infoUser, new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo verifiedInfo) {
				Log.d(tag, "verifiedInfo.getUID()=======" + verifiedInfo.getUID());
				Log.d(tag, "verifiedInfo.getUserName()=======" + verifiedInfo.getUserName());
				// Tokens are logged only as null or "***", so their values stay out of the log.
				Log.d(tag, "verifiedInfo.getToken()=======" + (verifiedInfo.getToken() == null ? "null" : "***"));
				Log.d(tag, "verifiedInfo.getChannelToken()======="
						+ (verifiedInfo.getChannelToken() == null ? "null" : "***"));
				Log.d(tag, "verifiedInfo.getRealName()=======" + verifiedInfo.getRealName());
				Log.d(tag, "verifiedInfo.getAge()=======" + verifiedInfo.getAge());
				Log.d(tag, "verifiedInfo.getExtra()=======" + verifiedInfo.getExtra());

				// Only the exact strings matter: realName "1" gives isAdultChannel true, and age
				// "18" gives 18. Any other age, for example "16" or "20", leaves age 0, so
				// infoUser gets "0".
				boolean isAdultChannel = false;
				int age = 0;
				if (!TextUtils.isEmpty(verifiedInfo.getRealName())
						&& verifiedInfo.getRealName().equals("1")) {
					isAdultChannel = true;
				}
				if (!TextUtils.isEmpty(verifiedInfo.getAge())
						&& verifiedInfo.getAge().equals("18")) {
					age = 18;
				}
				infoUser.setAge((age >= 18) ? "18" : "0");
				infoUser.setRealName(verifiedInfo.getRealName());


				ExtendAdapter.getInstance().setAdultChannel(isAdultChannel);
				ExtendAdapter.getInstance().setAgeChannel(age);

				// The notifier receives the server's verifiedInfo object, not infoUser.
				if (null != Platform.getInstance().getLoginNotifier())
					Platform.getInstance().getLoginNotifier().onSuccess(verifiedInfo);
			}

			@Override
			public void onFailed(String message, String trace) {
				// The server's message and trace are dropped and a fixed login-fail text is sent
				// instead.
				if (null != Platform.getInstance().getLoginNotifier())
					Platform.getInstance().getLoginNotifier()
							.onFailed("登录失败:MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL", "");
			}

			@Override
			public void onCancel() {
				if (null != Platform.getInstance().getLoginNotifier())
					Platform.getInstance().getLoginNotifier().onCancel();
			}
		});

	}

	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		try {

			// Agreement is recorded on every login call, before miLogin starts.
			MiCommplatform.getInstance().onUserAgreed(activity);
			MiCommplatform.getInstance().miLogin(activity,
					new OnLoginProcessListener() {


						@SuppressLint("LongLogTag")
						@Override
						public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
							Log.d("login finishLoginProcess code = ", String.valueOf(code));
							// SDK result codes: 0 success, -12 cancel, -102 and -18006 distinct
							// failure texts, and anything else reported as unknown.
							switch (code) {
								case 0: {
									Log.d(tag, "login success");
									miAccountInfo = accountInfo;
									userInfo = new UserInfo();
									userInfo.setUID(String.valueOf(accountInfo.getUid()));
									userInfo.setUserName(accountInfo.getNikename());
									userInfo.setToken(accountInfo.getSessionId());
									getVerifiedInfo(activity, userInfo);
									break;
								}
								case -12: {
									Log.d(tag, "login cancel");
									if (null != Platform.getInstance().getLoginNotifier())
										Platform.getInstance().getLoginNotifier().onCancel();
									break;
								}
								case -102: {
									Log.d(tag, "login failed");
									if (null != Platform.getInstance().getLoginNotifier())
										Platform.getInstance().getLoginNotifier()
												.onFailed("登录失败:MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL", "");
									break;
								}
								case -18006:{
									Log.d(tag, "login error, failed");
									if (null != Platform.getInstance().getLoginNotifier())
										Platform.getInstance().getLoginNotifier()
												.onFailed("登录失败:MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED", "未知");
									break;
								}
								default: {
									Log.d(tag, "login failed, unknow error");
									if (null != Platform.getInstance().getLoginNotifier())
										Platform.getInstance().getLoginNotifier()
												.onFailed("登录失败:未知", "未知");
								}
							}
						}
					});
		} catch (Exception ex) {
			// Catches exceptions thrown by onUserAgreed or miLogin; each is logged, reported under
			// ExNode.LOGIN and forwarded to the login notifier.
			Log.e(tag, "login Exception");
			ExUtils.printThrowableInfo(ex);
			// 异常收集
			ExCollector.reportError(ex, ExNode.LOGIN);
			if (null != Platform.getInstance().getLoginNotifier())
				Platform.getInstance().getLoginNotifier()
						.onFailed(ex.getMessage(), ex.getStackTrace().toString());
		}
	}

	@Override
	public void logout(final Activity activity) {
		Log.d(tag, "logout");
		try {
			// Clears only the locally held user; no SDK call is made before the success notice.
			userInfo = null;
			if (null != Platform.getInstance().getLogoutNotifier())
				Platform.getInstance().getLogoutNotifier().onSuccess();

		} catch (Exception ex) {
			Log.e(tag, "logout Exception");
			ExUtils.printThrowableInfo(ex);
			// 异常收集
			ExCollector.reportError(ex, ExNode.LOGOUT);
		}
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {

		return userInfo;
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * The holder class creates the single adapter on first getInstance call, using the JVM's
	 * class-initialisation guarantee.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}


	/**
	 * Role information is only logged; nothing is stored or sent.
	 */
	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo,
			boolean isCreate) {
		Log.d(tag, "setGameRoleInfo");
	}
}
