/*
 * Registers the user for notifications about a cash withdrawal location and keeps a local copy. A
 * snackbar announces the request, and the background step calls the server client and then saves
 * the returned record. The result snackbar reports success only when both steps succeeded. The
 * notification to register comes from the constructor, and the String execute arguments are not
 * read.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.client.AtmWithCashClient;
import com.branevex.db.model.CashWdlActivityNotification;
import com.branevex.db.model.User;
import com.branevex.resources.StringIds;
import com.branevex.utils.AppUtils;

class RegisterNotificationTask extends AsyncTask<String, Void, CashWdlActivityNotification> {

    final AtmLocatorMapActivity activity;
    CashWdlActivityNotification notification;

    RegisterNotificationTask(AtmLocatorMapActivity activity, CashWdlActivityNotification notification) {
        this.activity = activity;
        this.notification = notification;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppUtils.showSnackbar(activity.parentView, activity.getString(StringIds.txt_register_notify_atm), Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    protected CashWdlActivityNotification doInBackground(String... params) {
        return registerNotification(params);
    }

    /**
     * Returns null without any network call when there is no database connection or no current
     * user. A null from the client also ends as null, so the UI shows the failure message.
     */
    protected CashWdlActivityNotification registerNotification(String... params) {
        User user = activity.getCurrentUser();
        CashWdlActivityNotification result = null;
        if (activity.getConnection() == null || user == null) {
            return result;
        }
        AtmWithCashClient client = new AtmWithCashClient(activity, user);
        result = client.registerNotification(notification);
        if (result != null) {
            try {
                // The place id is recorded only after the local save succeeds. An exception here
                // skips it and clears the result, so the outcome is shown as a failure.
                DaoFactory.getCashWdlActivityNotificationDao(activity.getConnection()).createOrUpdate(result);
                activity.notifiedPlaceIds.add(result.getPlaceId());
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(CashWdlActivityNotification result) {
        showRegistrationResult(result);
    }

    /**
     * The success and failure snackbars use LENGTH_LONG and follow the indefinite one from
     * onPreExecute.
     */
    protected void showRegistrationResult(CashWdlActivityNotification result) {
        super.onPostExecute(result);
        if (result != null) {
            AppUtils.showSnackbar(activity.parentView, activity.getString(StringIds.successfully_registered), Snackbar.LENGTH_LONG);
        } else {
            AppUtils.showSnackbar(activity.parentView, activity.getString(StringIds.failed_to_register_please_try_again), Snackbar.LENGTH_LONG);
        }
    }
}
