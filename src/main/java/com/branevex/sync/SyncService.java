package com.branevex.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Service which launches the sync adapter.
 * 
 */
public class SyncService extends Service {
	/**
	 * Static so every instance of this service shares one adapter; the lock keeps two concurrent
	 * onCreate calls from building two adapters.
	 */
	private static final Object syncLock = new Object();
	private static SyncAdapter syncAdapter = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		Log.i("SyncService", "Service created");
		synchronized (syncLock) {
			if (syncAdapter == null) {
				syncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
			// The listener is tied to the currently running service instance.
			syncAdapter.setListener(new ServiceSyncEventListener(this));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		synchronized (syncLock) {
			if (syncAdapter != null) {
				syncAdapter.setListener(null);
			}
		}
		super.onDestroy();
		Log.i("SyncService", "Service destroyed");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Relies on onCreate having built the adapter, which Android runs before onBind.
		return syncAdapter.getSyncAdapterBinder();
	}

}
