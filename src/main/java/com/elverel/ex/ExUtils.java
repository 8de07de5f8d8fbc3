/*
 * Logs a throwable's full stack trace at error level under the shared Ex tag.
 */
package com.elverel.ex;

import android.util.Log;

public class ExUtils {
	private static final String TAG = "BaseLib Ex";

	public static void printThrowableInfo(Throwable ex) {
		Log.e(TAG, Log.getStackTraceString(ex));
	}
}
