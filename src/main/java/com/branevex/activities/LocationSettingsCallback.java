/*
 * Receives the result of a location settings check for the map activity. When the status is
 * RESOLUTION_REQUIRED, it starts the system resolution flow on the activity with request code 1.
 * Every other status code falls through the switch with no action.
 */
package com.branevex.activities;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsCallback implements ResultCallback<LocationSettingsResult>{
    final AtmLocatorMapActivity activity;

    LocationSettingsCallback(AtmLocatorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        result.getLocationSettingsStates();
        switch (status.getStatusCode()) {

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Ask the user to change the location settings
                try {
                    // The user's answer comes back to the activity's onActivityResult under
                    // request code 1; a SendIntentException leaves the settings unchanged.
                    status.startResolutionForResult(activity, 1);
                } catch (IntentSender.SendIntentException e) {

                }
                break;

        }
    }

}
