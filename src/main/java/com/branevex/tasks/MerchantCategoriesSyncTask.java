/*
 * Re-syncs merchant categories in the background through SyncUtils.syncMerchantCategories, using
 * the activity's connection source. Nothing runs on the UI thread, and failures are only logged.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.sync.SyncUtils;

/**
 * Re initializes the merchant categories
 */
public class MerchantCategoriesSyncTask extends AsyncTask<Void, Void, Void> {

    private BaseActivity activity;

    public MerchantCategoriesSyncTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return syncCategories(params);
    }

    /**
     * A null activity or connection source makes this a no-op; always returns null.
     */
    protected Void syncCategories(Void... params) {
        if(activity != null) {
            ConnectionSource cSource = activity.getConnection();
            if(cSource != null) {
                try {
                    SyncUtils.syncMerchantCategories(activity, cSource);
                } catch (Exception e) {
                    Log.e("MCSyncTask", "Failed to reinit merchant categories", e);
                }
            }
        }
        return null;
    }

}
