/*
 * Error reporting that writes the node and the throwable to the error log; nothing is sent
 * anywhere else.
 */
package com.elverel.ex;

import android.util.Log;

public class ExCollector {
	private static final String TAG = "BaseLib Ex";

	public static void reportError(Throwable ex, ExNode node) {
		Log.e(TAG, "reportError node===" + node + " error===" + ex);
	}
}
