/*
 * Looks up notification metadata by id in the background, then logs an analytics event named by
 * that metadata on the UI thread. The metaData field carries the lookup result from doInBackground
 * to onPostExecute. The id is the first execute argument. The event gets the metadata's display
 * type as its source, its event attributes, and a destination. Events named "SimpleLoan" are also
 * logged through AppUtils.logActivityEvent.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

public class LogNMDEventTask extends AsyncTask<String, Void, Void> {

    private BaseActivity activity;
    private NotificationMetaData metaData = null;
    private Class destination;

    public LogNMDEventTask(BaseActivity activity, Class destination) {
        this.activity = activity;
        this.destination = destination;
    }

    @Override
    protected Void doInBackground(String... args) {
        return loadMetaData(args);
    }

    @Override
    protected void onPostExecute(Void r) {
        logMetaDataEvent(r);
    }

    /**
     * Reads args[0]. Calling execute with no arguments, or any lookup error, is caught and logged,
     * and an empty id leaves metaData null, so no event is logged.
     */
    protected Void loadMetaData(String... args) {
        try {
            if (activity != null) {
                NotificationMetaDataDao notificationMetaDataDao = DaoFactory.getNotificationMetaDataDao(activity.getConnection());
                if (StringUtils.isNotEmpty(args[0])) {
                    metaData = notificationMetaDataDao.queryForId(args[0]);
                }
            }
        } catch (Exception e) {
            Log.e("LogNMDEventTask", "error in getting notification metaData", e);
        }
        return null;
    }

    protected void logMetaDataEvent(Void r) {
        // Calls the base AsyncTask hook first, then logs only when metadata was found, the
        // activity is set and the event name is not empty.
        super.onPostExecute(r);
        if (metaData != null && activity != null) {
            if (StringUtils.isNotEmpty(metaData.getEventName())) {
                Bundle extras = new Bundle();
                extras.putString("source", metaData.getDisplayType());
                // add the event attributes to the extras
                NotificationUtils.addEventAttributes(extras, metaData.getEventId());
                // The class passed to the constructor wins; without it, the metadata's launch
                // activity name is used as the destination.
                extras.putString("Destination", destination != null ? destination.getSimpleName() : metaData.getLaunchActivity());
                activity.logEvent(metaData.getEventName(), extras);
                if ("SimpleLoan".equals(metaData.getEventName())) {
                    // Receives its own copy of the extras, so changes made by that call cannot
                    // affect the bundle already passed to logEvent.
                    AppUtils.logActivityEvent(activity, metaData.getEventName(), new Bundle(extras));
                }
            }
        }
    }
}
