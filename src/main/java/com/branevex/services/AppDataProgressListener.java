/*
 * Forwards each AppData progress update to the startup service as backup progress, with count and
 * total unchanged.
 */
package com.branevex.services;

import com.branevex.db.model.AppData;

class AppDataProgressListener implements AppData.OnProgressUpdateListener {

    final StartupService service;

    AppDataProgressListener(StartupService service) {
        this.service = service;
    }

    @Override public void onProgressUpdate(int i, int total) {
        service.sendBackupProgress(i, total);
    }
}
