package com.branevex.services;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.db.DataHelper;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.format.BaseFormats;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.LocationFetcher;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.util.Date;

/**
 * Handles push messages: the collapse_key is treated as a tickle command, and the device location
 * is recorded with every message. Holds a DataHelper from BraneVexHelperManager from onCreate to
 * onDestroy.
 */
public class WhizlibGcmListenerService extends GcmListenerService {

    volatile DataHelper dataHelper;

    /**
     * True if the helper has been created by this class.
     */
    volatile boolean helperCreated = false;

    /**
     * Set only in onDestroy, after releaseHelper; getHelper reads it to explain a null helper.
     */
    volatile boolean destroyed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // A helper is created only if none is set yet. helperCreated then stays true, even after
        // the helper is released.
        if (dataHelper == null) {
            dataHelper = createHelper(this);
            helperCreated = true;
        }
        // Applies the app's chosen locale to this service's resources so strings loaded later use
        // it. The configuration object is changed in place, then pushed back with
        // updateConfiguration.
        BaseFormats formats = AppUtils.getInstanceLocaleStrings(this);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = formats.getLocale();
        res.updateConfiguration(conf,res.getDisplayMetrics());
    }

    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        if (s.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }

        // A null or empty bundle, or a missing or empty collapse_key, skips tickle handling. The
        // location step below still runs.
        if ((bundle != null) && (!bundle.isEmpty())) {
            String tickle = null;
            if (bundle.containsKey("collapse_key")) {
                tickle = bundle.getString("collapse_key");
            }
            if (StringUtils.isNotEmpty(tickle)) {
                handleTickle(tickle);
            }
        }

        // Get current location
        Location loc = LocationFetcher.getLocation(this, 2000L, 1 * 60 * 60 * 1000L);
        // Runs for every message. The last fetch argument is 1 * 60 * 60 * 1000 = 3,600,000, one
        // hour in milliseconds. The location is saved with source "GCM" under the user_id pref, or
        // under "" when none is saved.
        if (loc != null) {
            String userId = AppUtils.getStringPrefWithDefault(this, "user_id", "");
            AppUtils.saveUserLocation(getConnectionSource(), userId, loc, "GCM");
        }
    }

    /**
     * Logs each tickle with a timestamp, then dispatches on it. Names match ignoring case, except
     * the PSR_ prefix, which is case-sensitive. KycLauncher is asked before the last four names,
     * so a tickle it handles never reaches them.
     */
    void handleTickle(String tickle) {
        AppUtils.addToStringSet(this, "PROPERTY_GCM_TICKLE_LOG", tickle + " : " + new Date().toString());
        if ("new-merchants".equalsIgnoreCase(tickle)) {
            // tickle type for refresh merchants
            AppUtils.putBoolPref(this, "refresh_merchants", true);
        } else if ("new-templates".equalsIgnoreCase(tickle)) {
            // tickle type for refresh templates, category, etc.
            AppUtils.putBoolPref(this, "refresh_templates", true);
        } else if ("split".equalsIgnoreCase(tickle)) {
            SyncUtils.requestSplitSync(this);
        } else if ("referral".equalsIgnoreCase(tickle)) {
            SyncUtils.requestReferralSync(this);
        } else if ("miss-call".equalsIgnoreCase(tickle)) {
            Intent intent = new Intent(this, PhoneVerificationService.class);
            intent.putExtra("ACTION_KEY", "ACTION_VERIFY_USER");
            intent.putExtra("AUTO_VERIFY_KEY", true);
            startService(intent);
        } else if ("mf-rta-update-txn".equalsIgnoreCase(tickle)) {
            SyncUtils.requestMfTxnSync(this);
        } else if ("sync-loan-data".equalsIgnoreCase(tickle)) {
            SyncUtils.requestLoanSync(this);
        } else if (tickle != null && tickle.startsWith("PSR_")) {
            // Saved before the request so the tickle type is already stored when the sync is
            // requested.
            AppUtils.putStringPref(this, "tickle_type", tickle);
            SyncUtils.requestPushServiceRequestSync(this);
        } else if (KycLauncher.getInstance(getApplicationContext()).handleStatusUpdate(tickle, getConnectionSource())) {
            // nothing more to do
        } else if ("mv-sync".equalsIgnoreCase(tickle)) {
            SyncUtils.requestForceSync(this);
        } else if ("emi-paid".equalsIgnoreCase(tickle)) {
            AppUtils.putBoolPref(this, "emi_payment_done_notif_enabled", true);
            NotificationUtils.startTriggerService(this, "Instantly");
        } else if ("cwl-active".equalsIgnoreCase(tickle)) {
            SyncUtils.requestCashWdlSync(this);
        } else if ("force-sync-loans".equalsIgnoreCase(tickle)) {
            // Same loan sync as sync-loan-data, but requested with the base context.
            SyncUtils.requestLoanSync(getBaseContext());
        }
    }

    /**
     * Get the helper that was acquired.  Only valid between {@link #onCreate()} and
     * {@link #onDestroy()}.  Logs an error and returns null if the helper has not been
     * created or it has already been released.
     */
    public DataHelper getHelper() {
        // Checks run in this order: never created, then destroyed, then any other case. The value
        // is returned either way, so callers must handle null.
        if (dataHelper == null) {
            if (!helperCreated) {
                Log.e("WhizlibGcmLS", "A call has not been made to onCreate() yet so the helper is null");
            } else if (destroyed) {
                Log.e("WhizlibGcmLS",
                        "A call to onDestroy has already been made and the helper cannot be used after that point");
            } else {
                Log.e("WhizlibGcmLS", "Helper is null for some unknown reason");
            }
        }
        return dataHelper;
    }

    /**
     * Null when no helper is available. Both onMessageReceived and handleTickle pass it on
     * unchecked.
     */
    public ConnectionSource getConnectionSource() {
        DataHelper dataHelper = getHelper();
        if (dataHelper != null) {
            return dataHelper.getConnectionSource();
        } else {
            return null;
        }
    }

    /**
     * This is called internally by the class to populate the helper object instance.  This should not be
     * called directly by client code unless you know what you are doing.  Use {@link #getHelper()}
     * to get your helper instance.  If you are managing your own helper creation, override this method
     * to supply this service with a helper instance.
     *
     * <p>
     * <b> NOTE: </b> If you override this method, you most likely will need to override the
     * {@link #releaseHelper()} method as well.
     * </p>
     */
    protected DataHelper createHelper(Context context) {
        DataHelper dataHelper = BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
                    Log.i("WhizlibGcmLS", this + ": got new helper " + dataHelper + " from BraneVexHelperManager");
        return dataHelper;
    }

    /**
     * Release the helper that was previously returned by a call {@link #getHelper()}.
     *
     * <p>
     * <b> WARNING: </b> This is should be called from the {@link #onDestroy()} method or near to
     * it since after this is called anything that is dependent on the helper such as a DAO will
     * not work.  You _should not_ be calling this method if you are reusing the helper elsewhere
     * in your application otherwise all DAOs and helper object users will _break_.
     * </p>
     */
    protected void releaseHelper() {
        // The null guard, and nulling the field afterwards, mean repeated calls release the
        // manager's helper only once.
        if (dataHelper != null) {
            BraneVexHelperManager.releaseHelper();
                Log.i("WhizlibGcmLS", this + ": helper " + dataHelper + " was released, set to null");
            dataHelper = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseHelper();
        // Set after release, so getHelper reports the destroyed state only once the helper is
        // gone.
        destroyed = true;
    }
}
