/*
 * Supplies the Google Maps info window for ATM markers. getInfoWindow inflates a text view and,
 * when the marker's tag is a CashWdlLocation, sets its background from the activity's age icon and
 * its text from the type label. Because getInfoWindow returns a view in every case, the map does
 * not fall back to getInfoContents, which hides the window and returns null.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.db.model.CashWdlLocation;

// Info window for an ATM marker, styled by the ATM's cash status
class AtmInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter{
    final AtmLocatorMapActivity activity;


    AtmInfoWindowAdapter(AtmLocatorMapActivity activity){
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        TextView txtView = (TextView) View.inflate(activity.context, R.layout.popup_atm_info_window, null);


        // Markers without a CashWdlLocation tag still get the plain inflated view; the instanceof
        // test alone already rejects a null tag.
        if (marker.getTag() != null && marker.getTag() instanceof CashWdlLocation) {
            CashWdlLocation cashWdlLocation = (CashWdlLocation) marker.getTag();

            txtView.setBackgroundResource(activity.getAgeIcon(cashWdlLocation, false));
            txtView.setText(activity.getTypeLabel(cashWdlLocation, false));
        }
        return txtView;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        marker.hideInfoWindow();
        return null;
    }
}
