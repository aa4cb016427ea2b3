// Stands in for the Fabric SDK (not served by the registry): keeps the kits it is given; nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric(kits);
        return singleton;
    }
}
