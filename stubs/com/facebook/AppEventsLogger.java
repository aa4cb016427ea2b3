// Stands in for the Facebook SDK 3.x AppEventsLogger (the served 4.x SDK has it in another package):
// events are logged, nothing is sent.
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.v("AppEventsLogger(stand-in)", eventName + " " + parameters);
    }
}
