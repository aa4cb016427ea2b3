/*
 * Selects which Google Analytics XML config getTracker builds and caches.
 */
package com.branevex.analytics;

public  enum TrackerType {APP_TRACKER, GLOBAL_TRACKER}
