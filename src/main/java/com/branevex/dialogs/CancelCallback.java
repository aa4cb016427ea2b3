/*
 * Callback interface whose single method reports that an operation was cancelled.
 */
package com.branevex.dialogs;

public interface CancelCallback {
    public void onCancelled();
}
