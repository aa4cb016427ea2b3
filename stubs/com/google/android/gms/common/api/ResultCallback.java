// Stands in for Google Play services (not served for this API level): receives the outcome of a Play services call.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
