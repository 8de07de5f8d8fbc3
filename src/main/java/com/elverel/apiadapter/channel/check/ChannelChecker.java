/*
 * Collects the integration problems found by checks the test channel runs at login, role upload
 * and logout, held in one lazily created shared instance. Each check reads Platform's registered
 * notifiers or LoginState and records one message per failed condition, and getProblems hands out
 * the live list for display.
 */
package com.elverel.apiadapter.channel.check;

import android.text.TextUtils;
import android.util.Log;

import com.elverel.Platform;
import com.elverel.entity.GameRoleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查游戏对测试渠道的接入，收集发现的问题
 */
public class ChannelChecker {
	private static final String TAG = "channel.check";
	/**
	 * Never cleared, so problems pile up for the life of the instance.
	 */
	private List<String> problems = new ArrayList<String>();

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialization
	 * keeps it single.
	 */
	private static class CheckHolder {
		private static ChannelChecker checker = new ChannelChecker();
	}

	public static ChannelChecker getInstance() {
		return CheckHolder.checker;
	}

	// 登录
	public void checkLogin() {
		if (Platform.getInstance().getLoginNotifier() == null) {
			add("没有设置登录通知 LoginNotifier");
		}
		if (Platform.getInstance().getSwitchAccountNotifier() == null) {
			add("没有设置切换账号通知 SwitchAccountNotifier");
		}
		if (Platform.getInstance().getLogoutNotifier() == null) {
			add("没有设置注销通知 LogoutNotifier");
		}
	}

	// 上传角色信息
	public void checkGameRoleInfo(GameRoleInfo roleInfo, boolean createRole) {
		Log.d(TAG, "setGameRoleInfo createRole===" + createRole);
		// Uploads count as before login until LoginState.login has run.
		if (!LoginState.isLoggedIn()) {
			add("没有登录就上传了角色信息");
		}
		if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
			add("角色信息缺少角色ID");
		}
		if (TextUtils.isEmpty(roleInfo.getGameRoleName())) {
			add("角色信息缺少角色名");
		}
		if (TextUtils.isEmpty(roleInfo.getServerName())) {
			add("角色信息缺少区服名");
		}
	}

	// 注销
	public void checkLogout() {
		if (!LoginState.isLoggedIn()) {
			add("没有登录就调用了注销");
		}
	}

	public List<String> getProblems() {
		return problems;
	}

	/**
	 * Logs every report but stores each message once; for example, two logouts before login log
	 * two warnings and leave one entry.
	 */
	private void add(String problem) {
		Log.w(TAG, problem);
		if (!problems.contains(problem)) {
			problems.add(problem);
		}
	}
}
