// Stands in for Amazon Mobile Analytics (not served by the registry): thrown when the manager cannot be made.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class InitializationException extends Exception {

    public InitializationException(String message) {
        super(message);
    }
}
