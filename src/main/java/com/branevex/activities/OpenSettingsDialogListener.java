/*
 * Dialog button handler that closes the dialog and opens the system settings screen without
 * finishing the products activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    final InvestmentProductsActivity activity;

    OpenSettingsDialogListener(InvestmentProductsActivity activity){
        this.activity =activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
