/*
 * Starts a ride booking to one CashWdlLocation. It logs the action and reads the device's last
 * known location from the fused location API through the activity's apiClient. It then starts the
 * intent that AppUtils.buildRideIntent builds from the start coordinates, the destination
 * coordinates and the location's name.
 */
package com.branevex.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.branevex.AppUtils;
import com.branevex.db.model.CashWdlLocation;

class UberClickListener implements View.OnClickListener{
    final AtmLocatorMapActivity activity;
    final CashWdlLocation location;

    UberClickListener(AtmLocatorMapActivity activity, CashWdlLocation location){
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Book An Uber");
        activity.logEvent("Find Cash Atm Details", bundle);

        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(activity.apiClient);
        // When getLastLocation returns null, -1.0 is passed to buildRideIntent for both the start
        // latitude and the start longitude.
        double slat = -1.0D;
        double slong = -1.0D;
        if (lastLocation != null){
            slat = lastLocation.getLatitude();
            slong = lastLocation.getLongitude();
        }

        activity.startActivity(AppUtils.buildRideIntent(activity.context, slat, slong, location.getLatitude(), location.getLongitude(), location.getName()));

    }
}
