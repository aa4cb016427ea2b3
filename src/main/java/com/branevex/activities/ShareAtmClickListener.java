/*
 * Handles the share button on the ATM details view: it logs a "Share" action, then calls
 * dialogHelper.initMap with the activity's context and map.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class ShareAtmClickListener implements  View.OnClickListener{
    final AtmLocatorMapActivity activity;


    ShareAtmClickListener(AtmLocatorMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Share");
        activity.logEvent("Find Cash Atm Details", bundle);

        activity.dialogHelper.initMap(activity.context, activity.map);
    }
}
