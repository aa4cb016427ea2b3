// Stands in for Play services location (not to be had here): which location providers are on.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }
}
