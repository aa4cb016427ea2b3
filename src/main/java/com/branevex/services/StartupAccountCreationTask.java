package com.branevex.services;

import android.util.Log;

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
            // Exceptions are only logged, so running is reset and stopSelf runs on every path.
            Log.e("StartupService", "Startup create account flow failed.", e);
        }
        service.running = false;
        service.stopSelf();
    }
}
