/*
 * Registers the app install with the server through a BaseClient built with a null second
 * argument. Any exception is caught and dropped, so run never throws.
 */
package com.branevex.activities;

import com.branevex.client.BaseClient;

class SyncRunnable implements Runnable {

    final BaseActivity activity;

    SyncRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BaseClient client = new BaseClient(activity.context, null);
            client.registerInstall();
        } catch (Exception ex) {
        }
    }
}
