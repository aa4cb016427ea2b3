// Stands in for Google Play services (not served for this API level): names a service a GoogleApiClient connects to.
package com.google.android.gms.common.api;

public final class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
