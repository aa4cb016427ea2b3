/*
 * Click handler that flips the activity's spend type switch, so a tap on this view toggles it.
 */
package com.branevex.activities;

import android.view.View;

class ToggleCheckClickListener implements View.OnClickListener {

    final EditNeoTransactionActivity activity;
    ToggleCheckClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.spendTypeSwitch.setChecked(!activity.spendTypeSwitch.isChecked());
    }
}
