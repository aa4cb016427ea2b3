/*
 * Dialog button handler that dismisses the dialog and opens the system Settings screen. It does
 * not finish the current activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OldInvestmentProductsSettingsListener implements DialogInterface.OnClickListener {

    final OldInvestmentProductsActivity activity;

    OldInvestmentProductsSettingsListener(OldInvestmentProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

}
