package com.branevex.services;

import com.branevex.db.model.AppDataV2;

class BackupProgressListener implements AppDataV2.OnProgressUpdateListener {
    final BackupRestoreService service;

    BackupProgressListener(BackupRestoreService service) {
        this.service = service;
    }

    @Override
    public void onProgressUpdate(int i, int i2) {
        // Once i reaches i2, the bar switches to indeterminate; before that, each update adds a
        // fixed 20.
        if (i >= i2) {
            service.showIndeterminateProgress();
        } else {
            service.progress = service.progress + 20;
            service.updateProgress(service.progress);
        }
    }
}
