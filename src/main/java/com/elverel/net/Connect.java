/*
 * Singleton gate between the channel's login result and the game. It checks that the channel's
 * UserInfo is complete, then forwards the user to the game's LoginNotifier, or reports a failure
 * instead.
 */
package com.elverel.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.elverel.entity.UserInfo;
import com.elverel.notifier.LoginNotifier;

public class Connect {
	private static final String TAG = "BaseLib C";

	private static class ConnectHolder {
		private static Connect connect = new Connect();
	}

	public static Connect getInstance() {
		return ConnectHolder.connect;
	}

	/**
	 * 渠道登录结果交给游戏之前的校验：UID 和 token 都不能为空
	 */
	public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
		Log.d(TAG, "login");
		// With no notifier there is nowhere to report, so the result is dropped without any
		// callback.
		if (notifier == null) {
			return;
		}
		// TextUtils.isEmpty treats null and "" alike. For example, a user with UID "123" but a
		// null token goes to onFailed.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getUID()) && !TextUtils.isEmpty(userInfo.getToken())) {
			notifier.onSuccess(userInfo);
		} else {
			// The trace argument is always an empty string here.
			notifier.onFailed("登录失败:用户信息不完整", "");
		}
	}
}
