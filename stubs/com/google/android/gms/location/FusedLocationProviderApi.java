// Stands in for Play services location (not to be had here): the device location, read from the platform LocationManager's last
// known fix (so a test or the emulator settings decide it).
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        return LocationServices.lastKnownLocation(client.getContext());
    }

    /** Hands the last known fix, if any, to the listener on the main thread. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final Location location = getLastLocation(client);
        if (location == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onLocationChanged(location);
            }
        });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    }
}
