/*
 * Game-side receiver for login outcomes: a UserInfo on success, a message and trace on failure, or
 * a bare cancel.
 */
package com.elverel.notifier;

import com.elverel.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String trace);

	void onCancel();
}
