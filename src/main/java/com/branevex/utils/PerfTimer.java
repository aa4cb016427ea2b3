/*
 * Keeps one named timer per tag in a static map and collects per-timer statistics: last, total,
 * count, average, minimum and maximum elapsed milliseconds.
 */
package com.branevex.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PerfTimer {
    private static Map<String, PerfTimer> instances = new HashMap<String, PerfTimer>();

    String tag;
    long startTime = 0;
    long lastElapsed, totalTime, count, average;
    /**
     * Starting at the extremes lets the first measured run set both minimum and maximum.
     */
    long minElapsed = Long.MAX_VALUE, maxElapsed = Long.MIN_VALUE;

    private PerfTimer(String tag) {
        this.tag = tag;
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
    }

    public void stop() {
        // A stop with no matching start is ignored. Resetting startTime to 0 means a second stop
        // does nothing until start is called again.
        if (startTime != 0) {
            lastElapsed = System.currentTimeMillis() - startTime;
            totalTime += lastElapsed;
            if (lastElapsed > maxElapsed)
                maxElapsed = lastElapsed;
            if (lastElapsed < minElapsed)
                minElapsed = lastElapsed;
            count++;
            // For example, runs of 12 and 8 ms give total 20, count 2 and average 10. Only the 12
            // ms run is logged, because the limit is more than 10 ms.
            average = totalTime / count;
            startTime = 0;

            if (lastElapsed > 10)
                Log.i(tag, "count: " + count + ", total: " + totalTime + ", elapsed: " + lastElapsed + "ms");
        }
    }

    /**
     * The same tag always returns the same timer, so statistics add up across callers.
     */
    public static synchronized PerfTimer getInstance(String name) {
        PerfTimer sch = instances.get(name);
        if (sch == null) {
            sch = new PerfTimer(name);
            instances.put(name, sch);
        }

        return sch;
    }
}
