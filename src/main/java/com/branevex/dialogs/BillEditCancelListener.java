/*
 * Cancel button handler for the bill edit dialog. It cancels the dialog without saving and logs an
 * "Edit Bill" cancel event through the hosting BaseActivity.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

import com.branevex.activities.BaseActivity;

class BillEditCancelListener implements DialogInterface.OnClickListener {
    final EditBillDialogFragment fragment;

    BillEditCancelListener(EditBillDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        BaseActivity activity = (BaseActivity)fragment.getActivity();
        activity.logEventCancelled("Edit Bill");
    }
}
