/*
 * Click handler that closes the server dialog without saving and shows a toast with the base URL
 * still in use.
 */
package com.branevex.activities;

import android.app.Dialog;
import android.view.View;

import com.branevex.AppUtils;


class ServerDialogDismissListener implements View.OnClickListener {
    final SettingsActivity activity;
    final Dialog dialog;

    ServerDialogDismissListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        com.branevex.utils.AppUtils.showToast(activity.context, "server : " + AppUtils.baseUrl);
    }
}
