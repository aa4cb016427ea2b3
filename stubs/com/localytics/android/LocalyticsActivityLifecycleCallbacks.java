// Stands in for the Localytics analytics SDK (not served by the registry): session tracking that does nothing.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public LocalyticsActivityLifecycleCallbacks(Application application) {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
