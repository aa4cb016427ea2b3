/*
 * Save button handler for the bill edit dialog. It dismisses the dialog, writes the edits through
 * saveBill, then has the activity reload data, refresh its view and log an "Edit Bill" event with
 * Action=Save.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;

class BillEditSaveListener implements DialogInterface.OnClickListener {
    final EditBillDialogFragment fragment;
    BillEditSaveListener(EditBillDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Fetched before saving. When the fragment has no activity, this is null and only the save
        // runs.
        BaseActivity mActivity = fragment.getBaseActivity();
        fragment.saveBill();
        if (mActivity != null) {
            mActivity.initializeDataAsync();
            mActivity.refreshView();
            Bundle metadata = new Bundle();
            metadata.putString("Action","Save");
            mActivity.logEvent("Edit Bill",metadata);
        }
    }
}
