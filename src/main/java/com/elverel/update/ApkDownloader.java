/*
 * Downloads an APK with HttpURLConnection on a background thread and reports start, progress,
 * finish, cancel and failure to a Handler using UpdateHandler message codes. Progress messages
 * carry no numbers; receivers read getTotalMb and getDownloadedMb, which the thread updates in
 * whole megabytes. Bytes go to a timestamp-named file in the directory chosen at construction,
 * which is renamed to the caller's name at end of stream and deleted on cancel or error. A second
 * download call is ignored while the flag shows one running, and cancel sets a flag checked after
 * each written chunk.
 */
package com.elverel.update;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.elverel.ex.ExUtils;
import com.elverel.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader {

    private static final String TAG = "BaseLib U";

    private boolean downloading = false;
    private boolean cancelled = false;

    /**
     * Holds the temporary timestamp name; it is not updated by the rename, so deleteApkFile only
     * ever targets the temporary file.
     */
    public String fileName = "";
    private String saveDir = "";

    /**
     * Whole megabytes by integer division: a Content-Length of 5,500,000 bytes gives
     * 5,500,000/1024/1024 = 5.
     */
    private int totalMb = 0;
    private int downloadedMb = 0;

    private Activity activity;
    private Handler handler;

    public ApkDownloader(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // getSaveDir reads the activity field, so it must be assigned first.
        this.saveDir = getSaveDir();
    }

    // 在新线程中下载 APK，进度和结果通过 handler 通知
    public final void download(final String downloadUrl,final String apkName) {
        if (!downloading) {
            new Thread() {
                @Override
                public final void run() {
                    try {

                        downloading = true;
                        URL url = new URL(downloadUrl);
                        HttpURLConnection conn =
                                (HttpURLConnection) url.openConnection();
                        // Asking for identity encoding keeps the body uncompressed, so
                        // Content-Length describes the bytes actually read.
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.connect();

                        int contentLength = conn.getContentLength();
                        totalMb = contentLength / 1024 / 1024;
                        handler.sendMessage(handler
                                .obtainMessage(UpdateHandler.MSG_DOWNLOAD_START));
                        InputStream is = conn.getInputStream();

                        fileName = System.currentTimeMillis() + ".apk";
                        File apkFile = new File(saveDir, fileName);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        byte[] b = new byte[512];
                        int readCount = 0;
                        int totalRead = 0;
                        // Each pass reads up to 512 bytes and sends MSG_PROGRESS. A positive count
                        // is written; any other result ends the stream, renames the file to
                        // apkName and sends MSG_DOWNLOAD_FINISHED.
                        while (true) {
                            readCount = is.read(b);
                            totalRead += readCount;
                            downloadedMb = totalRead / 1024 / 1024;
                            handler.sendMessage(handler
                                    .obtainMessage(UpdateHandler.MSG_PROGRESS));
                            if (readCount > 0) {
                                fos.write(b, 0, readCount);
                                // Cancellation is noticed only after a chunk is written, so up to
                                // one more 512-byte block may land before the loop stops.
                                if (cancelled) {
                                    break;
                                }
                            } else {
                            	apkFile.renameTo(new File(saveDir, apkName));
                                handler.sendEmptyMessage(UpdateHandler.MSG_DOWNLOAD_FINISHED);
                                break;
                            }
                        }
                        // The flag is reset here so the next download is not stopped on its first
                        // chunk.
                        if (cancelled) {
                            deleteApkFile();
                            cancelled = false;
                            handler.sendEmptyMessage(UpdateHandler.MSG_CANCELLED);
                        }
                        fos.close();
                        is.close();
                    } catch (Exception ex) {
                        Log.e(TAG, "beginDownload ex");
                        ExUtils.printThrowableInfo(ex);
                        handler.sendMessage(handler
                                .obtainMessage(UpdateHandler.MSG_DOWNLOAD_FAILED,ex.getMessage()));
                        deleteApkFile();
                    } finally {
                        Log.d(TAG, "download finish");
                        // Clearing the flag lets a later download call start a new thread.
                        downloading = false;
                    }
                }
            }.start();
        }
    }

    /**
     * 设置取消标志为 true
     */
    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * 当前已下载
     *
     * @return MB
     */
    public final int getDownloadedMb() {
        return this.downloadedMb;
    }

    /**
     * 总共的长度
     *
     * @return MB
     */
    public final int getTotalMb() {
        return this.totalMb;
    }

    /**
     * Only the temporary name is checked, so a file already renamed to apkName is left in place.
     */
    private void deleteApkFile() {
        File apkFile = new File(this.saveDir, this.fileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * With external storage mounted the path is its root plus "/gameApk/<productCode>"; otherwise
     * the activity's cache directory is used, e.g. code "abc" gives cacheDir/gameApk/abc. Missing
     * directories are created.
     */
    public final String getSaveDir() {
        String channelUpdateDir =
                AppConfig.getInstance().getProductCode();
        String path = "/gameApk/" + channelUpdateDir;

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + path;
        } else {
            path = activity.getCacheDir() + path;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("quicksdk", "path:" + path);
        return path;
    }
}
