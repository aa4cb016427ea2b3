/*
 * Forwards each sync event and its Bundle unchanged to AppUtils.logBundleEvent, passing the owning
 * SyncService as the first argument.
 */
package com.branevex.sync;

import android.os.Bundle;

import com.branevex.AppUtils;

class ServiceSyncEventListener implements SyncEventListener {

    final SyncService service;

    ServiceSyncEventListener(SyncService service) {
        this.service = service;
    }

    @Override
    public void sendEvent(String event, Bundle properties) {
        AppUtils.logBundleEvent(service, event, properties);
    }

}
