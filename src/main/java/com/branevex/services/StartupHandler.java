package com.branevex.services;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs on the given looper and keeps the service. It overrides no message handling.
 */
class StartupHandler extends Handler {

    final StartupService service;

    public StartupHandler(StartupService service, Looper looper) {
        super(looper);
        this.service = service;
    }
}
