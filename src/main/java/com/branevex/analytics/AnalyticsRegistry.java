/*
 * Holds one process-wide registry. getTarget returns the target given to setTarget, or a no-op
 * target while none is set or after null is set.
 */
package com.branevex.analytics;

public class AnalyticsRegistry {
    private static AnalyticsRegistry instance = new AnalyticsRegistry();
    private AnalyticsTarget fallback;
    private AnalyticsTarget delegate;

    private AnalyticsRegistry() {
        this.fallback = new NoOpAnalyticsTarget(this);
    }

    public static AnalyticsRegistry getInstance() {
        return instance;
    }

    public AnalyticsTarget getTarget() {
        return this.delegate != null?this.delegate:this.fallback;
    }

    public void setTarget(AnalyticsTarget target) {
        this.delegate = target;
    }
}
