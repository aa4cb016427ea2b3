/*
 * Save handler for a server address dialog: it trims the typed address, rejects an empty one with
 * a toast while the dialog stays open, and otherwise points the app-wide static service URLs at it
 * and closes the dialog.
 */
package com.branevex.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.lending.loan.LoanFileHelper;

import com.branevex.utils.StringUtils;

class ServerAddressSaveListener implements View.OnClickListener {
    final SettingsActivity activity;
    final TextView serverField;
    final Dialog dialog;

    ServerAddressSaveListener(SettingsActivity activity, TextView serverField, Dialog dialog) {
        this.activity = activity;
        this.serverField = serverField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String server = serverField.getText().toString().trim();
        if (StringUtils.isEmpty(server)) {
            com.branevex.utils.AppUtils.showToast(activity.context, "Invalid server address");
        } else {
            // Every URL below is built from baseUrl, so it must be set first; for a baseUrl X,
            // encodedBaseUrl becomes X/services/api and loansUrl becomes X/loans.
            AppUtils.baseUrl = server;
            AppUtils.encodedBaseUrl = AppUtils.baseUrl + "/services/api";
            AppUtils.uploadFileUrl = AppUtils.baseUrl + "/uploadUserFile";
            AppUtils.uploadBackupUrl = AppUtils.baseUrl + "/uploadBackup";
            LoanFileHelper.loansUrl = AppUtils.baseUrl + "/loans";
            // Reads loansUrl, so the line before must run first.
            LoanFileHelper.baseUrl = AppUtils2.buildApiUrl(LoanFileHelper.loansUrl);
            com.branevex.utils.AppUtils.showToast(activity.context, "server : " + AppUtils.baseUrl);
            dialog.dismiss();
        }
    }
}
