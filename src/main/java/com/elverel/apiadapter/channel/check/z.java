package com.elverel.apiadapter.channel.check;

/**
 * 测试渠道的登录状态
 */
public class z {
	private static boolean signedIn = false;

	public static void b() {
		signedIn = true;
	}

	public static void a() {
		signedIn = false;
	}

	public static boolean c() {
		return signedIn;
	}
}
