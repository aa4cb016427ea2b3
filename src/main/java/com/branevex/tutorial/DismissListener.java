/*
 * Called by TutorialDialogFragment after its dialog has been dismissed.
 */
package com.branevex.tutorial;

public interface DismissListener {
    public void onDismiss();
}
