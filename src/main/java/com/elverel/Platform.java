/*
 * Process-wide registry of the callbacks the game supplies for init, login, account switch,
 * logout, pay and exit results. Each getter returns null until its setter has been called, so the
 * notifiers should be set before the SDK operations that report through them. Account switching
 * reuses the LoginNotifier type, so a switched-in account is delivered just like a first login.
 * Fields are plain references with no synchronization, so setting them from one thread and reading
 * from another gives no visibility guarantee.
 */
package com.elverel;

import com.elverel.notifier.ExitNotifier;
import com.elverel.notifier.InitNotifier;
import com.elverel.notifier.LoginNotifier;
import com.elverel.notifier.LogoutNotifier;
import com.elverel.notifier.PayNotifier;

public class Platform {
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	/**
	 * Kept apart from loginNotifier even though the type is the same, so switch results can go to
	 * a different receiver.
	 */
	private LoginNotifier switchAccountNotifier;
	private LogoutNotifier logoutNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	/**
	 * Holder idiom: the singleton is created by class initialization on the first getInstance
	 * call.
	 */
	private static class PlatformHolder {
		private static Platform platform = new Platform();
	}

	public static Platform getInstance() {
		return PlatformHolder.platform;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public void setInitNotifier(InitNotifier initNotifier) {
		this.initNotifier = initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public void setLoginNotifier(LoginNotifier loginNotifier) {
		this.loginNotifier = loginNotifier;
	}

	public LoginNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public void setSwitchAccountNotifier(LoginNotifier switchAccountNotifier) {
		this.switchAccountNotifier = switchAccountNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
		this.logoutNotifier = logoutNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public void setPayNotifier(PayNotifier payNotifier) {
		this.payNotifier = payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public void setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
	}
}
