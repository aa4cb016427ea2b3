/*
 * Handles a check change on a compound button: while saveEnabled2 is set, checking refreshes the
 * filter text and unchecking shows the active credit-card dialog.
 */
package com.branevex.activities;

import android.widget.CompoundButton;

class BillerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final EditUserBillerActivity activity;

    BillerCheckedChangeListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.activity.saveEnabled2) {
            if (isChecked) {
                this.activity.updateFilterText();
            } else {
                this.activity.showActiveCcDialog();
            }
        } else {
            // Skips just this one change and re-arms handling.
            this.activity.saveEnabled2 = true;
        }
    }
}
