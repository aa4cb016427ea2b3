// Stands in for Amazon Mobile Analytics (not served by the registry): recorded events are kept until submitEvents, which drops them.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.ArrayList;
import java.util.List;

public class EventClient {
    private final List<AnalyticsEvent> recorded = new ArrayList<AnalyticsEvent>();

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        recorded.add(event);
    }

    public synchronized void submitEvents() {
        recorded.clear();
    }
}
