/*
 * Click handler for the due-date row of the bill edit dialog. Each click shows a new
 * DueDatePickerFragment on the activity's fragment manager under the "dueDatePicker" tag.
 */
package com.branevex.dialogs;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DueDateClickListener implements View.OnClickListener {
    final EditBillDialogFragment fragment;

    DueDateClickListener(EditBillDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        DialogFragment newFragment = new DueDatePickerFragment();
        newFragment.show(fragment.getBaseActivity().getSupportFragmentManager(), "dueDatePicker");
    }
}
