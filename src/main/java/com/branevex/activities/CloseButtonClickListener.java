/*
 * Handles the close button on the ATM details view: it logs a "Close Button" action through the
 * activity, then dismisses the activity's dialogHelper.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class CloseButtonClickListener implements  View.OnClickListener{
    final AtmLocatorMapActivity activity;


    CloseButtonClickListener(AtmLocatorMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Close Button");
        activity.logEvent("Find Cash Atm Details", bundle);
        activity.dialogHelper.dismiss();
    }

}
