/*
 * Singleton adapter for activity lifecycle events, whose callbacks only log. onApplicationInit is
 * the one callback that keeps state: it stores the context in a static field. getResId then uses
 * that field to look up resource ids by name and type within the app's own package.
 * onApplicationInit must therefore run before any call to getResId.
 */
package com.elverel.apiadapter.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elverel.apiadapter.IActivityAdapter;

public class ActivityAdapter implements IActivityAdapter {
	@SuppressWarnings("unused")
	private final String tag = "channel.xiaomi";
	private static Context mContext;
	
	/**
	 * Resources.getIdentifier returns 0 when no resource matches. If onApplicationInit has not run
	 * yet, mContext is null and this throws a NullPointerException.
	 */
	public static int getResId(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}
	
	@Override
	public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
		Log.d(tag, "onActivityResult");
	}

	@Override
	public void onApplicationInit(Context context) {
		Log.d(tag, "onApplicationInit");
		// Static, so one stored context serves the static getResId for every caller.
		mContext = context;
	}

	@Override
	public void onStart(Activity a) {
		Log.d(tag, "onStart");
		
		

	}

	@Override
	public void onCreate(Activity a) {
		Log.d(tag, "onCreate");
		
	}

	@Override
	public void onDestroy(Activity a) {
		Log.d(tag, "onDestroy");
	}

	@Override
	public void onNewIntent(Intent i) {
		Log.d(tag, "onNewIntent");
	}

	@Override
	public void onPause(Activity a) {
		Log.d(tag, "onPause");
	}

	@Override
	public void onRestart(Activity a) {
		Log.d(tag, "onRestart");
	}

	@Override
	public void onResume(Activity a) {
		Log.d(tag, "onResume");
		
	}

	@Override
	public void onStop(Activity a) {
		Log.d(tag, "onStop");
	}

	/**
	 * The holder class is initialised on the first getInstance call, so exactly one
	 * ActivityAdapter is built then, under the JVM's class-initialisation lock.
	 */
	private static class AdapterHolder {
		private static ActivityAdapter adapter = new ActivityAdapter();
	}
	
	public static ActivityAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
