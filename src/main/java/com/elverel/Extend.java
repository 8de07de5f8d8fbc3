/*
 * Lazily created singleton reached through getInstance; its single entry point logs each plugin
 * request at debug level and runs no plugin code.
 */
package com.elverel;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {
	private static final String TAG = "BaseLib E";

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialization
	 * ensures concurrent first calls share one instance.
	 */
	private static class ExtendHolder {
		private static Extend extend = new Extend();
	}

	public static Extend getInstance() {
		return ExtendHolder.extend;
	}

	/**
	 * 本 SDK 不带插件，只记录调用
	 */
	public void callPlugin(Activity activity, int type, Object... params) {
		// Arrays.toString prints each varargs element in brackets; a null array prints as "null".
		Log.d(TAG, "callPlugin type===" + type + " params===" + Arrays.toString(params));
	}
}
