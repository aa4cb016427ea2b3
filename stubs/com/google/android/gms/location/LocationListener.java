// Stands in for Play services location (not to be had here): told of new device locations.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
