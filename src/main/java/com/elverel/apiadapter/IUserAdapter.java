/*
 * Account operations a channel implements: login and logout against an activity, reading the
 * current user, and reporting role data, with the isCreate flag passed alongside it.
 */
package com.elverel.apiadapter;

import android.app.Activity;

import com.elverel.entity.GameRoleInfo;
import com.elverel.entity.UserInfo;

public interface IUserAdapter {
	void login(Activity activity);

	void logout(Activity activity);

	UserInfo getUserInfo(Activity activity);

	void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate);
}
