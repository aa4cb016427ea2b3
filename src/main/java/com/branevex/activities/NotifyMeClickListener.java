/*
 * Handles the notify request for one CashWdlLocation. If the activity's notifiedPlaceIds already
 * holds the location's place id, it shows a toast at the bottom saying the place is already
 * registered. Otherwise it logs a "Notify me" action and opens the notify dialog for that
 * location.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.branevex.R;
import com.branevex.db.model.CashWdlLocation;
import com.branevex.utils.AppUtils;

class NotifyMeClickListener implements View.OnClickListener {
    final AtmLocatorMapActivity activity;
    final CashWdlLocation location;

    NotifyMeClickListener(AtmLocatorMapActivity activity, CashWdlLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        // The check stops the same place from being offered for registration twice.
        if (activity.notifiedPlaceIds.contains(location.getPlaceId())) {
            AppUtils.showToast(activity, activity.getString(R.string.already_registered_for_this_place), Gravity.BOTTOM);
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putString("Action", "Notify me");
            activity.logEvent("Find Cash Atm Details", bundle);
            activity.showNotifyDialog(location);
        }
    }
}
