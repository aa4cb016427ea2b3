package com.branevex.sync;

import android.os.Bundle;

/**
 * A callback interface for events fired by Sync service.
 */
public interface SyncEventListener {

    /**
     * Receives an event name with its parameters bundle.
     */
    void sendEvent(String event, Bundle params);

}
