package com.branevex.services;

import android.util.Log;

import com.branevex.resources.StringIds;

class StartupAccountCreationTask implements Runnable {
    final StartupService service;
    final String email;
    final String passcode;

    StartupAccountCreationTask(StartupService service, String email, String passcode) {
        this.service = service;
        this.email = email;
        this.passcode = passcode;
    }

    @Override
    public void run() {
        service.running = true;
        try {
            // A return of 0 means nothing is pending, so background-done is sent at once.
            int batchesPending = service.registerAndInit(email, passcode);
            if (batchesPending == 0) {
                service.running = false;
                service.sendStageProgress("background-done");
            }
            if (service.done) {
                service.showGetStartedNotification();
            }
        } catch (Exception e) {
            // The failure is reported as an error result, which takes the launcher back to the
            // account choice with a toast. running is reset and stopSelf runs on every path.
            Log.e("StartupService", "Startup create account flow failed.", e);
            service.sendBackupCheckResult(true, service.getString(StringIds.something_went_wrong_contact_support), -1);
        }
        service.running = false;
        service.stopSelf();
    }
}
