/*
 * Callback that AlertMessageDialog runs when its dialog is cancelled.
 */
package com.branevex.dialogs;

public interface DialogCancelCallback {
    public void onCancelled();
}
