// Stands in for Amazon Mobile Analytics (not served by the registry): a named event with text attributes.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {
    private final String eventType;
    private final Map<String, String> attributes = new HashMap<String, String>();

    AnalyticsEvent(String eventType) {
        this.eventType = eventType;
    }

    public AnalyticsEvent withAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, String> getAllAttributes() {
        return attributes;
    }
}
