/*
 * Callbacks for each update stage: info, download start, progress, failure, finish, install,
 * cancel.
 */
package com.elverel.update;

import com.elverel.entity.UpdateInfo;

public interface UpdateListener {

    void onUpdateInfo(UpdateInfo updateInfo);

    void onDownloadStart();

    void onProgress();

    void onDownloadFailed();

    void onDownloadFinished();

    void onInstall();

    void onCancelled();
}
