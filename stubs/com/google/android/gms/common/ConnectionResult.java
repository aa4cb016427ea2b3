// Stands in for Google Play services (not served for this API level): result codes of a Play services check.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
