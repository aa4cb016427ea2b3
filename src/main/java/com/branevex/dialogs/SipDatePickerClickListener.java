/*
 * Opens a new DatePickerFragment under the tag "sipDatePicker" through the host activity's
 * fragment manager. The picked date comes back through AddSipBillerDialogFragment's static fields.
 */
package com.branevex.dialogs;

import android.support.v4.app.DialogFragment;
import android.view.View;

class SipDatePickerClickListener implements View.OnClickListener {

    final AddSipBillerDialogFragment owner;

    SipDatePickerClickListener(final AddSipBillerDialogFragment addSipBillerDialogFragment) {
        owner = addSipBillerDialogFragment;
    }

    @Override
    public void onClick(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(owner.getBaseActivity().getSupportFragmentManager(), "sipDatePicker");
    }

}
