// Stands in for Play services location (not to be had here): the place search screen is not there, so building its intent
// fails with GooglePlayServicesNotAvailableException; a result carrying "latitude"/"longitude" extras
// is still read back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;

    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra("latitude") || !intent.hasExtra("longitude")) return null;
        final LatLng latLng = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
        return new Place() {
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(intent != null ? intent.getIntExtra("status", 8) : 8);
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(1);
        }
    }
}
