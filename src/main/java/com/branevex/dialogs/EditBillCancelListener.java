/*
 * Cancel-button handler for the bill editing dialog: it cancels the dialog, which also fires any
 * cancel listener on it, then logs an Edit Bill cancel event through the host activity, which must
 * be a BaseActivity.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

import com.branevex.activities.BaseActivity;

class EditBillCancelListener implements DialogInterface.OnClickListener {
    final AddSipBillerDialogFragment fragment;

    EditBillCancelListener(AddSipBillerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ((BaseActivity) fragment.getActivity()).logEventCancelled("Edit Bill");
    }
}
