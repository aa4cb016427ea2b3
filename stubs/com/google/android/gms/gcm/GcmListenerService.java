// Stands in for Google Cloud Messaging (play-services-gcm, not served by the registry): a service whose onMessageReceived runs, off the main thread, for each
// RECEIVE intent started at it; tests may also call onMessageReceived directly.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            executor.execute(new Runnable() {
                public void run() {
                    Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                    String from = data.getString("from");
                    data.remove("from");
                    try {
                        onMessageReceived(from, data);
                    } finally {
                        stopSelf(startId);
                    }
                }
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
