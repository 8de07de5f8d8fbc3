/*
 * Game-side callback that is told when logout succeeds; it carries no data.
 */
package com.elverel.notifier;

public interface LogoutNotifier {
	void onSuccess();
}
