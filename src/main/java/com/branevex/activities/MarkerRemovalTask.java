/*
 * Drops map markers that lie farther than a given radius from a center point. doInBackground
 * removes them from activity.markers and collects them. onPostExecute then runs on the UI thread
 * and removes each collected marker from the map.
 */
package com.branevex.activities;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Map;

class MarkerRemovalTask extends AsyncTask<Double, Void, ArrayList<Marker>> {
    final AtmLocatorMapActivity activity;
    private LatLng center;

    public MarkerRemovalTask(AtmLocatorMapActivity activity, LatLng center) {
        this.activity = activity;
        this.center = center;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<Marker> doInBackground(Double... params) {
        ArrayList<Marker> deadMarkers = removeDistantMarkers(params);
        return deadMarkers;
    }

    /**
     * params[0] is the radius, in the same unit that distanceBetween returns. A marker exactly at
     * the radius stays. Each removed entry's Marker goes into the returned list.
     */
    protected ArrayList<Marker> removeDistantMarkers(Double... params) {
        ArrayList<Marker> deadMarkers = new ArrayList<>();
        double radius = params[0];
        for (Map.Entry<LatLng, Marker> markerEntry : this.activity.markers.entrySet()) {
            LatLng loc = markerEntry.getKey();
            double distance = AtmLocatorMapActivity.distanceBetween(center, loc);
            if (distance > radius) {
                deadMarkers.add(this.activity.markers.remove(markerEntry.getKey()));
            }
        }
        return deadMarkers;
    }

    @Override
    protected void onPostExecute(ArrayList<Marker> result) {
        removeMarkers(result);
    }

    /**
     * Marker.remove() takes the marker off the map, and the map entry was already dropped in the
     * background step.
     */
    protected void removeMarkers(ArrayList<Marker> result) {
        for (Marker marker : result) {
            marker.remove();
        }
    }
}
