// Stands in for Google Maps (Play services, not to be had here): which built-in map controls show; the stand-in map draws none.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled = true;
    boolean mapToolbarEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
