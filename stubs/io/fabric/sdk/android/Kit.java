// Stands in for the Fabric SDK (not served by the registry): a service that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
