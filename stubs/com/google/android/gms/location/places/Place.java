// Stands in for Play services location (not to be had here): a place picked in the places screen.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
