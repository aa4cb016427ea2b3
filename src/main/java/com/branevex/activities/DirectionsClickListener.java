/*
 * Opens directions to one CashWdlLocation. It logs a "Directions" action, then starts an
 * ACTION_VIEW intent whose geo: URI holds the location's coordinates and name. If starting the
 * intent throws, a toast reports that the map app is not installed.
 */
package com.branevex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.branevex.R;
import com.branevex.db.model.CashWdlLocation;
import com.branevex.utils.AppUtils;

class DirectionsClickListener implements View.OnClickListener{
    final AtmLocatorMapActivity activity;
    final CashWdlLocation location;


    DirectionsClickListener(AtmLocatorMapActivity activity, CashWdlLocation location){
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(View arg0) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Action", "Directions");
            activity.logEvent("Find Cash Atm Details", bundle);


            // Example: latitude 12.5, longitude 77.6 and name X give geo:0,0?q=12.5,77.6(X), a
            // query pinned at those coordinates with X as its label.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + "0,0?q="
                    + location.getLatitude() + ","
                    + location.getLongitude() + "("+location.getName()+")"));



            activity.startActivity(intent);
        } catch(Exception e) {
            AppUtils.showToast(activity, activity.getString(R.string.google_map_app_not_installed));
        }
    }
}
