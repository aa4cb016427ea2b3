/*
 * Changes the current user's email on the server in the background, then saves it to the local
 * user record. On success it shows a toast and closes the dialog; on failure it shows the error
 * and restores the input layout. doInBackground sets success and errorMessage, and onPostExecute
 * reads them on the UI thread.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.activities.BaseActivity;
import com.branevex.client.UserClient;
import com.branevex.db.model.User;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Arrays;

class UpdateEmailTask extends AsyncTask<Void, Void, Void> {
    private String email = null;
    private BaseActivity activity = null;
    private String errorMessage = null;
    private boolean success = false;
    /**
     * The task reaches into this dialog's layouts and dismisses it when done.
     */
    final SetEmailDialogFragment dialog;

    public UpdateEmailTask(SetEmailDialogFragment setEmailDialogFragment, BaseActivity baseActivity, String str) {
        dialog = setEmailDialogFragment;
        email = str;
        activity = baseActivity;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (success) {
            Toast.makeText(activity, StringIds.account_updated, Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            bundle.putString("Action", "success");
            if (dialog.getBaseActivity() != null) {
                dialog.getBaseActivity().logEvent("Change Email", bundle);
            }
            dialog.dismiss();
        } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            bundle.putString("Action", "failed");
            if (dialog.getBaseActivity() != null) {
                dialog.getBaseActivity().logEvent("Change Email", bundle);
            }
            dialog.progressLayout.setVisibility(View.GONE);
            dialog.inputLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        User user = activity.getCurrentUser();
        UserClient userClient = new UserClient(activity, user);
        User user2 = userClient.updateEmail(email);
        success = false;
        errorMessage = activity.getString(StringIds.something_went_again_try_later);
        if (user2 != null) {
            if (user2.getErrorCode() == 1) {
                errorMessage = activity.getString(StringIds.email_is_already_used);
            } else if (user2.getErrorCode() != 2) {
                String password = user.getPassword();
                // A password that is empty or equal to the old username is replaced with the new
                // email.
                if (StringUtils.isEmpty(password) || password.equalsIgnoreCase(user.getUsername())) {
                    user.setPassword(email);
                }
                user.setEmail(email);
                // The username follows the email.
                user.setUsername(email);
                // The comparison checks each entry of the comma-separated string. Ids
                // "A,B" plus new "C" become "A,B,C"; an empty list becomes just "C".
                if (StringUtils.isEmpty(user.getOtherEmailIds()) || !Arrays.asList(user.getOtherEmailIds().split(",")).contains(email)) {
                    if (StringUtils.isEmpty(user.getOtherEmailIds())) {
                        user.setOtherEmailIds(email);
                    } else {
                        user.setOtherEmailIds(user.getOtherEmailIds() + "," + email);
                    }
                }
                try {
                    DaoFactory.getUserDao(activity.getConnection()).update(user);
                    // The activity's user is replaced only after the update has been saved.
                    activity.setUser(user);
                    success = true;
                } catch (SQLException e) {
                    // A database error leaves success false, so the generic message is shown.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
