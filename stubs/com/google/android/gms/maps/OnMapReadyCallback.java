// Stands in for Google Maps (Play services, not to be had here): told once the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
