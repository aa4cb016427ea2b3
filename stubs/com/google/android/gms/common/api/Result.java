// Stands in for Google Play services (not served for this API level): the outcome of a Play services call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
