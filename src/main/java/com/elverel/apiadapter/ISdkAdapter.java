/*
 * Contract for a channel SDK adapter: Activity-driven init, exit and update check, plus two
 * version strings and an exit-dialog flag.
 */
package com.elverel.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	void init(Activity activity);

	void exit(Activity activity);

	String getSdkSubVersion();

	String getChannelSdkVersion();

	void checkUpdate(Activity activity);

	boolean isShowExitDialog();
}
