/*
 * Robolectric tests of the update flow. An update-info message goes to UpdateManager's handler,
 * which is expected to download the APK from a local HTTP server, save it and start the installer.
 * The server runs on its own threads, so runUntil alternates short sleeps with idling the main
 * looper to let progress and result messages reach the UI. Each test checks the saved file, a
 * toast or the install Intent, and the slow endpoint lets a cancel land mid-download.
 */
package com.elverel.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	/**
	 * The served body; tests compare the saved file against these bytes.
	 */
	private final byte[] apk = "new version of the game".getBytes();
	/**
	 * Counts hits on /game.apk, so a skipped download shows up as zero.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * Holds the slow response open until the test has pressed cancel.
	 */
	private final CountDownLatch cancelClicked = new CountDownLatch(1);
	private HttpServer server;
	private Activity activity;
	private UpdateManager manager;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, which sendUpdateInfo reads back for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.incrementAndGet();
				// The content length equals the body, so this download finishes normally.
				exchange.sendResponseHeaders(200, apk.length);
				exchange.getResponseBody().write(apk);
				exchange.close();
			}
		});
		server.createContext("/slow.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Announces twice the bytes, sends half and flushes, then waits up to five seconds
				// for the cancel before sending the rest, which keeps the download in progress
				// while the test cancels.
				exchange.sendResponseHeaders(200, apk.length * 2);
				exchange.getResponseBody().write(apk);
				exchange.getResponseBody().flush();
				try {
					cancelClicked.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				exchange.getResponseBody().write(apk);
				exchange.close();
			}
		});
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager = new UpdateManager(activity);
	}

	@After
	public void tearDown() {
		// stop(0) closes the server at once instead of waiting for exchanges still open.
		server.stop(0);
	}

	/**
	 * Builds the bundle the handler reads: version code, a download URL on the local server, the
	 * must-update flag, an update time and the version name, which also names the saved file
	 * (1.1.0.apk).
	 */
	private void sendUpdateInfo(String versionCode, String path) {
		Bundle data = new Bundle();
		data.putString("versionCode", versionCode);
		data.putString("versionUrl", "http://127.0.0.1:" + server.getAddress().getPort() + path);
		data.putString("isMust", UpdateHandler.MUST_FLAG);
		data.putString("updateTime", "2026-12-01");
		data.putString("versionName", "1.1.0");
		Message msg = manager.getHandler().obtainMessage(UpdateHandler.MSG_UPDATE_INFO);
		msg.setData(data);
		msg.sendToTarget();
	}

	// 主线程处理后台下载线程发来的消息，直到 done 或超时
	private void runUntil(BooleanSupplier done, long millis) throws InterruptedException {
		// do-while, so at least one sleep and idle happen even when done is already true.
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
	}

	/**
	 * Where the tests expect the download: the version name plus .apk in ApkDownloader's save
	 * directory.
	 */
	private File savedApk() {
		return new File(new ApkDownloader(activity, manager.getHandler()).getSaveDir(), "1.1.0.apk");
	}

	@Test
	public void mustUpdateDownloadsAndStartsTheInstaller() throws Exception {
		// "2" is expected to count as newer, and MUST_FLAG to start the download with no prompt.
		sendUpdateInfo("2", "/game.apk");
		runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install Intent is expected to point at the saved file, whose bytes must match the
		// served ones.
		assertEquals(savedApk().getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(savedApk().toPath()));
	}

	@Test
	public void versionThatIsNotNewerDownloadsNothing() throws Exception {
		// "0" is expected not to be newer, so after 300 ms there is no request and no install.
		sendUpdateInfo("0", "/game.apk");
		runUntil(() -> false, 300);
		assertEquals(0, requests.get());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void failedDownloadIsReportedAndLeavesNoFile() throws Exception {
		// No context is registered for /missing.apk, so HttpServer answers 404; the test expects
		// the failure toast, no file and no installer.
		sendUpdateInfo("2", "/missing.apk");
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(savedApk().exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cancelStopsTheDownloadAndLeavesNoFile() throws Exception {
		sendUpdateInfo("2", "/slow.apk");
		// The progress dialog appears once the download starts, and its negative button cancels
		// it.
		runUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Released only after the cancel click has been handled, so the rest of the body arrives
		// after the cancel.
		cancelClicked.countDown();
		final File saveDir = savedApk().getParentFile();
		// Waits until the partly written file has been removed from the save directory.
		runUntil(() -> saveDir.list().length == 0, 5000);
		assertEquals(0, saveDir.list().length);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
