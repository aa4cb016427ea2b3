/*
 * Click handler that opens the change-email screen and logs the tap when a network connection is
 * present; with none, it shows an alert dialog whose negative button leads to the device settings.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.AppUtils;
import com.branevex.dialogs.AlertMessageDialog;

class ChangeEmailClickListener implements View.OnClickListener {
    final SummaryActivity activity;

    ChangeEmailClickListener(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(activity.context)) {
            activity.showChangeEmail();
            activity.logEvent("Touch Change Email");
        } else {
            AlertMessageDialog dialog = new AlertMessageDialog();
            dialog.setNegativeListener(new ConnectionSettingsListener(this));
            dialog.show(activity.getSupportFragmentManager(), "connection-dialog");
        }
    }
}
