/*
 * Reacts to a checkbox change on the account editor, calling dumpSmsAndEmail when checked and
 * updateFilterText when unchecked. When enabled is false, the event is consumed without either
 * call.
 */
package com.branevex.activities;

import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final EditAccountActivity activity;



    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (activity.enabled) {
            if (isChecked) {
                activity.dumpSmsAndEmail();
            }
            else {
                activity.updateFilterText();
            }
        }
        else {
            // Re-arming here means only the one change made right after enabled was cleared is
            // skipped.
            activity.enabled = true;
        }
    }

    ToggleCheckListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
