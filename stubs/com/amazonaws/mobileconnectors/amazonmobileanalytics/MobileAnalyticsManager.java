// Stands in for Amazon Mobile Analytics (not served by the registry): one manager per app id, holding an event and a session client.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobileAnalyticsManager {
    private static final Map<String, MobileAnalyticsManager> instances = new HashMap<String, MobileAnalyticsManager>();
    private final EventClient eventClient = new EventClient();
    private final SessionClient sessionClient = new SessionClient();

    public static synchronized MobileAnalyticsManager getOrCreateInstance(Context context, String appId, String identityPoolId) throws InitializationException {
        if (appId == null || identityPoolId == null) throw new InitializationException("app id and identity pool id are required");
        MobileAnalyticsManager manager = instances.get(appId);
        if (manager == null) {
            manager = new MobileAnalyticsManager();
            instances.put(appId, manager);
        }
        return manager;
    }

    public EventClient getEventClient() {
        return eventClient;
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }
}
