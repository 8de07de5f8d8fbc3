/*
 * Lifecycle hooks that a channel implementation receives from the host, mirroring Android's
 * activity callbacks so each channel can forward them to its own SDK. onApplicationInit takes a
 * Context rather than an Activity, and onNewIntent takes only the Intent.
 */
package com.elverel.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityAdapter {
	void onActivityResult(Activity a, int requestCode, int resultCode, Intent data);

	void onApplicationInit(Context context);

	void onStart(Activity a);

	void onCreate(Activity a);

	void onDestroy(Activity a);

	void onNewIntent(Intent i);

	void onPause(Activity a);

	void onRestart(Activity a);

	void onResume(Activity a);

	void onStop(Activity a);
}
