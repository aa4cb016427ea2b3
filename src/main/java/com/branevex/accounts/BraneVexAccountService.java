/*
 * Bound service that hands the system the binder of a SyncAuthenticator built once in onCreate,
 * and offers a static helper that builds the fixed "sync" account under the app's configured
 * account type.
 */
package com.branevex.accounts;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.branevex.R;

public class BraneVexAccountService extends Service {
    private SyncAuthenticator authenticator;

    public static Account getSyncAccount(Context context) {
        return new Account("sync",
                context.getResources().getString(R.string.account_type));
    }

    @Override
    public void onCreate() {
        Log.i("BraneVexAccountService", "Service created");
        authenticator = new SyncAuthenticator(this, this);
    }

    @Override
    public void onDestroy() {
        Log.i("BraneVexAccountService", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android runs onCreate before onBind, so the authenticator is already set when this is
        // called.
        return authenticator.getIBinder();
    }
}
