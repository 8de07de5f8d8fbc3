/*
 * Turns update-process messages into UpdateManager callbacks on the thread this Handler is bound
 * to, one callback for each msg.what code. For MSG_UPDATE_INFO it copies version fields from the
 * message's Bundle into a single UpdateInfo that lives as long as the handler. Each later info
 * message therefore overwrites the fields of the same object that was handed to onUpdateInfo
 * before. Unknown codes are ignored, so senders must use the codes 1 to 7 defined here.
 */
package com.elverel.update;

import android.os.Handler;
import android.os.Message;

import com.elverel.entity.UpdateInfo;

public final class UpdateHandler extends Handler {

    public static final int MSG_UPDATE_INFO = 1;
    public static final int MSG_DOWNLOAD_START = 2;
    public static final int MSG_PROGRESS = 3;
    public static final int MSG_DOWNLOAD_FAILED = 4;
    public static final int MSG_DOWNLOAD_FINISHED = 5;
    public static final int MSG_CANCELLED = 6;
    public static final int MSG_INSTALL = 7;

    /**
     * isMust is compared to this string; any other value, null included, means the update is not
     * mandatory.
     */
    public static final String MUST_FLAG = "1";

    /**
     * Created once in the constructor and reused for every info message rather than built anew
     * each time.
     */
    private UpdateInfo updateInfo;
    private UpdateManager manager;

    public UpdateHandler(UpdateManager manager) {
        this.manager = manager;
        updateInfo = new UpdateInfo();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_INFO:
                // Integer.parseInt throws NumberFormatException when versionCode is absent or not
                // an integer, for example null or "1.2". Nothing here catches it, so it leaves
                // handleMessage before onUpdateInfo runs.
                updateInfo.setVersionCode(Integer.parseInt(msg.getData().getString("versionCode")));
                updateInfo.setVersionUrl(msg.getData().getString("versionUrl"));
                String isMust = msg.getData().getString("isMust");
                updateInfo.setMust(MUST_FLAG.equals(isMust));
                updateInfo.setUpdateTime(msg.getData().getString("updateTime"));
                updateInfo.setVersionName(msg.getData().getString("versionName"));
                manager.onUpdateInfo(updateInfo);
                break;
            case MSG_DOWNLOAD_START:
                this.manager.onDownloadStart();
                break;
            case MSG_PROGRESS:
                this.manager.onProgress();
                break;
            case MSG_DOWNLOAD_FAILED:
                this.manager.onDownloadFailed();
                break;
            case MSG_DOWNLOAD_FINISHED:
                this.manager.onDownloadFinished();
                break;
            case MSG_CANCELLED:
                this.manager.onCancelled();
                break;
            case MSG_INSTALL:
                this.manager.onInstall();
                break;
            default:
                break;
        }
    }

    private void readUpdateInfo(Message msg) {
        this.updateInfo.setVersionCode(Integer.parseInt(msg.getData().getString("versionCode")));
        this.updateInfo.setVersionUrl(msg.getData().getString("versionUrl"));
        String isMust = msg.getData().getString("isMust");
        this.updateInfo.setMust(MUST_FLAG.equals(isMust));
        this.updateInfo.setUpdateTime(msg.getData().getString("updateTime"));
        this.updateInfo.setVersionName(msg.getData().getString("versionName"));
    }
}
