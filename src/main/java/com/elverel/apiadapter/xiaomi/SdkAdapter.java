/*
 * Adapts the ISdkAdapter contract to a channel SDK, as one shared instance reached through
 * getInstance. init reports success straight to the Platform's init notifier. exit hands control
 * to MiCommplatform.miAppExit, and the exit notifier hears of success only from that call's
 * callback. Each notify helper reads the notifier from Platform on every call and skips it when
 * null, so a caller need not register one first. Thrown exceptions are logged with a full stack
 * trace and passed to ExCollector.
 */
package com.elverel.apiadapter.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.elverel.Platform;
import com.elverel.apiadapter.ISdkAdapter;
import com.elverel.ex.ExCollector;
import com.elverel.ex.ExNode;
import com.elverel.ex.ExUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	private final static String TAG = "channel.xiaomi";

	@Override
	public void init(final Activity activity) {
		try {
			Log.d(TAG, "init");
			initSuccessed();
		} catch (Exception ex) {
			Log.e(TAG, "init Exception");
			ExUtils.printThrowableInfo(ex);
			// 异常收集
			ExCollector.reportError(ex, ExNode.INIT);
			// Passes the exception's message to the init notifier, so a registered listener learns
			// that init did not finish.
			initFailed(ex);
		}
	}

	@Override
	public void exit(final Activity activity) {
		Log.d(TAG, "exit");
		try {
			// The exit result arrives through the OnExitListner callback, not as a return value.
			MiCommplatform.getInstance().miAppExit(activity,
					new OnExitListner() {

						@Override
						public void onExit(int code) {
							// Only code 10001 leads to exitSuccessed; any other code calls no
							// notifier.
							switch (code) {
								case 10001: {
									exitSuccessed();
									break;
								}
							}
						}
					});

		} catch (Exception ex) {
			Log.e(TAG, "exit Exception");
			ExUtils.printThrowableInfo(ex);
			// 异常收集
			ExCollector.reportError(ex, ExNode.EXIT);
		}
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * The holder class is loaded on the first getInstance call. Class initialization creates
	 * adapter then, once, even when calls run at the same time.
	 */
	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	@Override
	public String getSdkSubVersion() {
		return "28";
	}

	@Override
	public String getChannelSdkVersion() {
		return "3.3.0.7";
	}

	@Override
	public void checkUpdate(Activity activity) {

	}

	@Override
	public boolean isShowExitDialog() {
		return true;
	}


	public void initSuccessed() {
		Log.d(TAG, "init successed");
		if (null != Platform.getInstance().getInitNotifier())
			Platform.getInstance().getInitNotifier().onSuccess();
	}

	/**
	 * Throwable.getMessage can be null, and it is passed unchanged; the second argument is always
	 * empty.
	 */
	public void initFailed(Throwable ex) {
		Log.e(TAG, "init failed");
		printThrowableInfo(ex);
		if (null != Platform.getInstance().getInitNotifier())
			Platform.getInstance().getInitNotifier()
					.onFailed(ex.getMessage(), "");
	}

	/**
	 * A null content becomes "" before it reaches the notifier, unlike the Throwable overload.
	 */
	public void initFailed(String content) {
		Log.e(TAG, "init failed:" + content);
		if (null != Platform.getInstance().getInitNotifier())
			Platform.getInstance().getInitNotifier()
					.onFailed((content == null ? "" : content), "");
	}

	public void exitSuccessed() {
		Log.d(TAG, "exit successed");
		if (null != Platform.getInstance().getExitNotifier())
			Platform.getInstance().getExitNotifier().onSuccess();
	}

	public void exitFailed(Throwable ex) {
		Log.e(TAG, "exit failed");
		printThrowableInfo(ex);
		if (null != Platform.getInstance().getExitNotifier())
			Platform.getInstance().getExitNotifier()
					.onFailed(ex.getMessage(), "");
	}

	public void exitFailed(String content) {
		Log.e(TAG, "exit failed :" + content);
		if (null != Platform.getInstance().getExitNotifier())
			Platform.getInstance().getExitNotifier()
					.onFailed((content == null ? "" : content), "");
	}

	/**
	 * Renders the stack trace into a string through a PrintWriter over a StringWriter, so the
	 * whole trace goes to Log.e in one call between the begin and end markers.
	 */
	public static void printThrowableInfo(Throwable ex) {
		Log.e(TAG, "====printThrowableInfo begin====");
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Log.e(TAG, writer.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}
}
