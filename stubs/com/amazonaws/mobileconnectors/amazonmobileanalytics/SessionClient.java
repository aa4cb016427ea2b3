// Stands in for Amazon Mobile Analytics (not served by the registry): session start and stop, which do nothing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class SessionClient {

    public void resumeSession() {
    }

    public void pauseSession() {
    }
}
