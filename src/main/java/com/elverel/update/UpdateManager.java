/*
 * Compares a published version with the installed one, optionally asks the user, downloads the APK
 * with a progress dialog, then launches the system installer. UpdateHandler is built with this
 * listener, and ApkDownloader is built with that same handler. onDownloadFinished posts
 * MSG_INSTALL to the handler rather than installing directly. updateInfo is stored by onUpdateInfo
 * and read by download and getApkFile, so those need a prior onUpdateInfo call.
 */
package com.elverel.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.elverel.entity.UpdateInfo;

import java.io.File;

public final class UpdateManager implements UpdateListener {

    private static final String TAG = "BaseLib U";

    private Activity activity;
    private UpdateHandler handler;
    private ApkDownloader downloader;
    /**
     * Set only in onUpdateInfo; download and getApkFile dereference it, so they must not run
     * before that call.
     */
    private UpdateInfo updateInfo;
    /**
     * Non-null only between onDownloadStart and dismissProgress, which is why onProgress checks
     * it.
     */
    private ProgressDialog progressDialog;

    public UpdateManager(Activity activity) {
        this.activity = activity;
        // The handler is created first so the downloader can be given it in the next step.
        this.handler = new UpdateHandler(this);
        this.downloader = new ApkDownloader(activity, handler);
    }

    // 取到版本信息后向它发送 MSG_UPDATE_INFO
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final void onUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        // Only a strictly greater code counts as newer. For example, published 12 against
        // installed 12 returns here, while published 13 goes on.
        if (updateInfo.getVersionCode() <= getInstalledVersionCode()) {
            Log.d(TAG, "no new version");
            return;
        }
        // A mandatory update skips the dialog and starts downloading at once.
        if (updateInfo.isMust()) {
            download();
            return;
        }
        // For an optional update, the negative button has no listener, so declining just closes
        // the dialog and nothing is recorded; a later onUpdateInfo asks again.
        new AlertDialog.Builder(this.activity)
                .setTitle("发现新版本 " + updateInfo.getVersionName())
                .setMessage("更新时间: " + updateInfo.getUpdateTime())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("稍后再说", null)
                .show();
    }

    @Override
    public final void onDownloadStart() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setTitle("正在下载新版本");
        // With cancel-on-back disabled, the user can leave only through the Cancel button.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // UpdateManager.this is needed because inside the anonymous listener, "this"
                // refers to the listener itself.
                UpdateManager.this.downloader.cancel();
            }
        });
        this.progressDialog.show();
    }

    @Override
    public final void onProgress() {
        if (this.progressDialog != null) {
            // The figures come from the downloader's counters; for example, 3 and 12 are shown as
            // "3MB / 12MB".
            this.progressDialog.setMessage("已下载 " + this.downloader.getDownloadedMb()
                    + "MB / " + this.downloader.getTotalMb() + "MB");
        }
    }

    @Override
    public final void onDownloadFailed() {
        Toast.makeText(this.activity, "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
        dismissProgress();
    }

    @Override
    public final void onDownloadFinished() {
        dismissProgress();
        // Install is posted as a separate handler message instead of calling onInstall directly.
        this.handler.sendEmptyMessage(UpdateHandler.MSG_INSTALL);
    }

    @Override
    public final void onInstall() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the APK MIME type hands the downloaded file to the system package
        // installer.
        intent.setDataAndType(Uri.fromFile(getApkFile()), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onCancelled() {
        dismissProgress();
    }

    private void download() {
        // Only the file name is passed. getApkFile builds the full path from the downloader's save
        // directory, so download and onInstall point at the same file while versionName is
        // unchanged.
        this.downloader.download(this.updateInfo.getVersionUrl(), getApkFile().getName());
    }

    private File getApkFile() {
        // For example, versionName "1.2.0" gives saveDir/1.2.0.apk, and a null name gives
        // null.apk.
        return new File(this.downloader.getSaveDir(), this.updateInfo.getVersionName() + ".apk");
    }

    private void dismissProgress() {
        // The null guard makes repeated calls harmless, for example a failure report after a
        // cancel.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            // Clearing the field tells onProgress that no dialog is showing any more.
            this.progressDialog = null;
        }
    }

    private int getInstalledVersionCode() {
        try {
            return this.activity.getPackageManager()
                    .getPackageInfo(this.activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the installed code is treated as 0, so any
            // published code above 0 counts as newer.
            return 0;
        }
    }
}
