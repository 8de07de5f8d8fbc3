/*
 * Callback for SDK init: onSuccess, or onFailed with a message and trace text.
 */
package com.elverel.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
