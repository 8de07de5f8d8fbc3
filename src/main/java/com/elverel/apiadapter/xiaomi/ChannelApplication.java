/*
 * Application subclass whose onCreate only calls the framework's own onCreate.
 */
package com.elverel.apiadapter.xiaomi;

import android.app.Application;

public class ChannelApplication extends Application {
	@SuppressWarnings("unused")
	private final String tag = "channel.xiaomi";
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
