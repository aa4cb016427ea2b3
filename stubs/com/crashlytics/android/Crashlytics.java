// Stands in for Crashlytics (not served by the registry): crash reporting that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
