/*
 * Process-wide sign-in flag for the test channel, starting signed out; login and logout set it and
 * isLoggedIn reads it.
 */
package com.elverel.apiadapter.channel.check;

/**
 * 测试渠道的登录状态
 */
public class LoginState {
	private static boolean signedIn = false;

	public static void login() {
		signedIn = true;
	}

	public static void logout() {
		signedIn = false;
	}

	public static boolean isLoggedIn() {
		return signedIn;
	}
}
