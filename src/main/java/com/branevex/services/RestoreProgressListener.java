package com.branevex.services;

import com.branevex.db.model.AppDataV2;

/**
 * Forwards restore progress, item i of total, to the owning task's service.
 */
class RestoreProgressListener implements AppDataV2.OnProgressUpdateListener {

    final RestoreTask restoreTask;

    RestoreProgressListener(RestoreTask restoreTask) {
        this.restoreTask = restoreTask;
    }

    @Override public void onProgressUpdate(int i, int total) {
        restoreTask.service.sendBackupProgress(i, total);
    }
}
