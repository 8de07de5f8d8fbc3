/*
 * Reads the Application class name declared in the manifest and walks the current thread's stack
 * for a frame whose class matches that name and whose method is onCreate. The outcome is only
 * written to the log. Nothing is returned and nothing else changes.
 */
package com.elverel.apiadapter.xiaomi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class AppUtil {
	private static final String TAG = "channel.xiaomi";
	public static void checkStackTrace(Context context) {		
		String str = "";
		try {
			// A NameNotFoundException is swallowed and leaves str empty, which leads to the early
			// return below.
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).applicationInfo;
			str = applicationInfo.className;
		} catch (PackageManager.NameNotFoundException e) {

		}
		Log.d(TAG, "str========" + str);
		// className is null when the manifest declares no custom Application. TextUtils.isEmpty
		// treats null and "" alike.
		if (TextUtils.isEmpty(str)) {
			return;
		}
		StackTraceElement[] stes = Thread.currentThread().getStackTrace();
		if (stes == null || stes.length <= 0) {
			return;
		}
		boolean bool = false;
		for (StackTraceElement stackTraceElement : stes) {
			Log.d(TAG, "stackTraceElement.getClassName():" + stackTraceElement.getClassName() 
					+ "&&&" + "stackTraceElement.getMethodName():" + stackTraceElement.getMethodName());
			// Both the class and the method must match; for example, a frame of that class's
			// onResume does not count.
			if (TextUtils.equals(str, stackTraceElement.getClassName()) 
					&& TextUtils.equals("onCreate",stackTraceElement.getMethodName())) {
				bool = true;
				break;
			}
		}
		// The flag is only logged, so callers cannot branch on it.
		Log.d(TAG, "bool========" + bool);
	}
}
