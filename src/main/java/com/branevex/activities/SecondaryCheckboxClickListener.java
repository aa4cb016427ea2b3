/*
 * Click handler that inverts the spend-type switch on the add-transaction screen, so a click on
 * the view it is attached to toggles that switch.
 */
package com.branevex.activities;

import android.view.View;

class SecondaryCheckboxClickListener implements View.OnClickListener {
    final AddNeoTransactionActivity activity;

    SecondaryCheckboxClickListener(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public void onClick(View v) {
        // setChecked with the opposite state fires any change listener registered on the switch.
        activity.spendTypeSwitch.setChecked(!activity.spendTypeSwitch.isChecked());
    }
}
