/*
 * Callback for the exit flow: onSuccess, or onFailed with a message and trace text.
 */
package com.elverel.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
