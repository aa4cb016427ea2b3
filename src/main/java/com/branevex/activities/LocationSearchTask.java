/*
 * Fetches cash withdrawal locations around a point in the background while the activity's progress
 * bar is shown, then hands the list to activity.showLocations. The search radius is fixed per
 * task, and the point is the first execute argument.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.branevex.client.AtmWithCashClient;
import com.branevex.db.model.CashWdlLocation;

import java.util.List;

class LocationSearchTask extends AsyncTask<LatLng, Void, List<CashWdlLocation>>{
    private double radius;
    final AtmLocatorMapActivity activity;

    public LocationSearchTask(AtmLocatorMapActivity activity, double radius) {
        this.activity = activity;
        this.radius = radius;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<CashWdlLocation> doInBackground(LatLng... params) {
        List<CashWdlLocation> cashWdlLocations = fetchLocations(params);
        return cashWdlLocations;
    }

    /**
     * Only params[0] is read, so execute needs at least one LatLng. Coordinates are narrowed to
     * float and the radius is truncated to int before they go out as strings; for example, radius
     * 2500.9 is sent as "2500". pumpMode switches the type from "default" to "gas_station".
     */
    protected List<CashWdlLocation> fetchLocations(LatLng... params) {
        LatLng loc = params[0];
        AtmWithCashClient client = new AtmWithCashClient(this.activity.context, this.activity.getCurrentUser());
        List<CashWdlLocation> cashWdlLocations =
                client.getLocations(String.valueOf((float)loc.latitude), String.valueOf((float)loc.longitude), String.valueOf(((int)this.radius)),
                        this.activity.pumpMode ? "gas_station" : "default");
        return cashWdlLocations;
    }

    @Override
    protected void onPostExecute(List<CashWdlLocation> result) {
        showLocations(result);
    }

    /**
     * The bar is hidden before whatever the client returned is passed on to the activity.
     */
    protected void showLocations(List<CashWdlLocation> result) {
        super.onPostExecute(result);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.showLocations(result);
    }
}
