package com.branevex.services;

import android.app.Service;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
 * Owns one DataHelper from onCreate to onDestroy and switches the resources to the app's chosen
 * locale, so getString returns text in that language.
 */
public abstract class BaseService extends Service {
    volatile DataHelper helper;
    volatile boolean helperCreated = false;
    volatile boolean destroyed = false;
    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        if (helper == null) {
            helper = createHelper(this);
            helperCreated = true;
        }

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
                Log.e(BaseService.class.getSimpleName(), "A call has not been made to onCreate() yet so the helper is null");
            } else if (destroyed) {
                Log.e(BaseService.class.getSimpleName(), "A call to onDestroy has already been made and the helper cannot be used after that point");
            } else {
                Log.e(BaseService.class.getSimpleName(), "Helper is null for some unknown reason");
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
        Log.i(BaseService.class.getSimpleName(), this + ": got new helper " + helper + " from BraneVexHelperManager");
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
            Log.i(BaseService.class.getSimpleName(), this + ": helper " + helper + " was released, set to null");
            helper = null;
        }
    }

    /**
     * Get the user associated with the service. The {@link User} is loaded from the backing DB when it has not been loaded yet;
     * null if it cannot be loaded.
     */
    public User getCurrentUser() {
        // The user is cached after the first successful lookup. A failed or unmatched lookup
        // leaves it null, so the next call queries again.
        if (this.user == null) {
            loadUser();
        }
        return this.user;
    }

    void loadUser() {
        try {
            String userId = AppUtils.getStringPrefWithDefault(this, "user_id", "");
            Dao<User, String> ud = DaoFactory.getUserDao(getConnection());
            // On an exception the previous value of user is kept.
            this.user = ud.queryForId(userId);
        } catch (Exception e) {
            Log.e(BaseService.class.getSimpleName(), "Error initializing user", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseHelper();
        // Set after releasing, so getHelper logs the destroyed case from then on.
        destroyed = true;
    }

}
