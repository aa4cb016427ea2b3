/*
 * Click handler that opens the bank names spinner's choices by passing the tap on to it with
 * performClick.
 */
package com.branevex.activities;

import android.view.View;

class BankPickerClickListener implements View.OnClickListener {
    final AddAccountActivity activity;

    BankPickerClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankNamesSpinner.performClick();
    }
}
