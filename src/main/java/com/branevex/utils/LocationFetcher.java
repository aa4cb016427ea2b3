package com.branevex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Gives the device location for background jobs. A last known fix younger than maxAgeMillis is
 * used as it is; otherwise one fresh fix is awaited for at most timeoutMillis, blocking the calling
 * thread. Returns null without location permission or when no fix comes.
 */
public class LocationFetcher {

    private static final String TAG = "LocationFetcher";

    public static Location getLocation(Context context, long timeoutMillis, long maxAgeMillis) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location best = null;
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null && System.currentTimeMillis() - best.getTime() <= maxAgeMillis) {
                return best;
            }
            if (providers.isEmpty()) {
                return best;
            }
            Location fresh = requestFix(manager, providers, timeoutMillis);
            return fresh != null ? fresh : best;
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission");
            return null;
        }
    }

    private static Location requestFix(LocationManager manager, List<String> providers, long timeoutMillis) {
        final Location[] result = new Location[1];
        final CountDownLatch latch = new CountDownLatch(1);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                result[0] = location;
                latch.countDown();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        try {
            for (String provider : providers) {
                manager.requestSingleUpdate(provider, listener, thread.getLooper());
            }
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            manager.removeUpdates(listener);
            thread.quit();
        }
        return result[0];
    }
}
