/*
 * Remembers in the private channel_check preferences whether the login notice was shown;
 * needShowNotice stays true until setNoticeShown stores the flag, which then persists with the
 * app's data.
 */
package com.elverel.apiadapter.channel.check;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录提示每次安装只显示一次
 */
public class LoginNoticeChecker {
	private static final String KEY_NOTICE_SHOWN = "login_notice_shown";
	private SharedPreferences preferences;

	public LoginNoticeChecker(Activity activity) {
		preferences = activity.getSharedPreferences("channel_check", Context.MODE_PRIVATE);
	}

	public boolean needShowNotice() {
		return !preferences.getBoolean(KEY_NOTICE_SHOWN, false);
	}

	public void setNoticeShown() {
		// apply writes to disk later, but the in-memory value changes at once, so an immediate
		// needShowNotice returns false.
		preferences.edit().putBoolean(KEY_NOTICE_SHOWN, true).apply();
	}
}
