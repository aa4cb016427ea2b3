/*
 * Asks the account editor to confirm a checkbox change, showing the hide confirmation when checked
 * and the show confirmation when unchecked. When enabled is false, the event is consumed silently
 * and the flag is re-armed.
 */
package com.branevex.activities;

import android.widget.CompoundButton;

class ToggleAdCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final EditAccountActivity activity;



    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (activity.enabled) {
            if (isChecked) {
                activity.showHideConfirm();
            }
            else {
                activity.showShowConfirm();
            }
        }
        else {
            // This branch lets the flag-clearing dialog handlers flip a box without a second
            // prompt.
            activity.enabled = true;
        }
    }

    ToggleAdCheckListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
