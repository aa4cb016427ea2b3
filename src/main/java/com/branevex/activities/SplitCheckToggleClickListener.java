/*
 * Click handler that flips the activity's reimbursable switch, so tapping this view toggles it.
 */
package com.branevex.activities;

import android.view.View;

class SplitCheckToggleClickListener implements View.OnClickListener {
    final EditNeoTransactionActivity activity;
    SplitCheckToggleClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reimbursableSwitch.setChecked(!activity.reimbursableSwitch.isChecked());
    }
}
