package com.branevex.services;

import com.branevex.multipart.ResponseListener;

class BackupByteProgressListener implements ResponseListener {
    final BackupRestoreService service;

    BackupByteProgressListener(BackupRestoreService service) {
        this.service = service;
    }

    @Override
    public void onProgress(long numBytes, long totalBytes) {
        // The byte counts are ignored; every callback adds a fixed 20 to service.progress.
        service.progress = service.progress + 20;
        service.updateProgress(service.progress);
    }
}
