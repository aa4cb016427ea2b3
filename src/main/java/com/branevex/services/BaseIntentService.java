package com.branevex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.DataHelper;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.User;
import com.branevex.format.BaseFormats;

/**
 * Opens one DataHelper in onCreate and releases it in onDestroy. The resources are switched to the
 * app's chosen locale before any intent is handled.
 */
public abstract class BaseIntentService extends IntentService {
    volatile DataHelper helper;
    volatile boolean helperCreated = false;
    volatile boolean destroyed = false;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (helper == null) {
            helper = createHelper(this);
            helperCreated = true;
        }

        // Applies the app's chosen locale to this service's resources, so getString returns text
        // in that language.
        BaseFormats formats = AppUtils.getInstanceLocaleStrings(this);
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.locale = formats.getLocale();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Get a helper for this service.
     */
    public DataHelper getHelper() {
        // The helper is null before onCreate and after onDestroy. The log names which case
        // applies.
        if (helper == null) {
            if (!helperCreated) {
                Log.e(BaseIntentService.class.getSimpleName(), "A call has not been made to onCreate() yet so the helper is null");
            } else if (destroyed) {
                Log.e(BaseIntentService.class.getSimpleName(), "A call to onDestroy has already been made and the helper cannot be used after that point");
            } else {
                Log.e(BaseIntentService.class.getSimpleName(), "Helper is null for some unknown reason");
            }
        }
        return helper;
    }

    /**
     * Get a connection source for our helper.
     */
    public ConnectionSource getConnection() {
        DataHelper h = getHelper();
        // Null when there is no helper, so callers must handle a null connection.
        return h != null ? h.getConnectionSource() : null;
    }

    /**
     * This is called internally by the class to populate the helper object instance. This should not be called directly by client code unless you
     * know what you are doing. Use {@link #getHelper()} to get a helper instance. If you are managing your own helper creation, override this
     * method to supply this service with a helper instance.
     * <p/>
     * <p>
     * <b> NOTE: </b> If you override this method, you most likely will need to override the {@link #releaseHelper()} method as well.
     * </p>
     */
    protected DataHelper createHelper(Context context) {
        DataHelper helper = BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
        Log.i(BaseIntentService.class.getSimpleName(), this + ": got new helper " + helper + " from BraneVexHelperManager");
        return helper;
    }

    /**
     * Release the helper that we are no longer using.
     */
    protected void releaseHelper() {
        // Matches the single getHelper call made in createHelper. Setting the field to null makes
        // a second call do nothing.
        if (helper != null) {
            BraneVexHelperManager.releaseHelper();
            Log.i(BaseIntentService.class.getSimpleName(), this + ": helper " + helper + " was released, set to null");
            helper = null;
        }
    }

    /**
     * Get the user associated with the service
     */
    public User getCurrentUser() {
        // Queries the database on every call; nothing is cached. Returns null if no row matches or
        // the query fails.
        return loadUser();
    }

    protected User loadUser() {
        User u = null;

        try {
            String userId = AppUtils.getStringPrefWithDefault(this, "user_id", "");
            Dao<User, String> ud = DaoFactory.getUserDao(getConnection());
            u = ud.queryForId(userId);
        } catch (Exception e) {
            Log.e(BaseIntentService.class.getSimpleName(), "Error initializing user", e);
        }

        return u;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseHelper();
        // Set after releasing, so getHelper logs the destroyed case from then on.
        destroyed = true;
    }

    protected void finishWakefulIntent(Intent intent) {
        // A null intent is ignored. Otherwise this releases the wake lock taken by
        // WakefulBroadcastReceiver.startWakefulService.
        if (intent != null) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

}
