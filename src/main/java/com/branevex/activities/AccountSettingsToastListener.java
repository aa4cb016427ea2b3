/*
 * Shows a fixed message, given at construction, as a long toast on the account settings screen
 * each time the bound view is clicked.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.Toast;

class AccountSettingsToastListener implements View.OnClickListener {
    final AccountSettingsActivity activity;
    final String message;

    AccountSettingsToastListener(AccountSettingsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
