/*
 * Click handler on the add-transaction screen that first calls dumpSmsAndEmail and then
 * startImageSourceChooser with request code 101, passing the activity itself.
 */
package com.branevex.activities;

import android.view.View;

class SelectAccountClickListener implements View.OnClickListener {
    final AddNeoTransactionActivity activity;

    SelectAccountClickListener(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dumpSmsAndEmail();
        activity.startImageSourceChooser(activity, 101);
    }
}
