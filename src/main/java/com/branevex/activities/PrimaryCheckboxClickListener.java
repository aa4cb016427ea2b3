/*
 * Click handler that inverts the reimbursable switch on the add-transaction screen, so a click on
 * the view it is attached to toggles that switch.
 */
package com.branevex.activities;

import android.view.View;

class PrimaryCheckboxClickListener implements View.OnClickListener {
    final AddNeoTransactionActivity activity;

    PrimaryCheckboxClickListener(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public void onClick(View v) {
        // setChecked with the opposite state fires any change listener registered on the switch.
        activity.reimbursableSwitch.setChecked(!activity.reimbursableSwitch.isChecked());
    }
}
