/*
 * Dialog button that logs the choice to refresh and add another bank, then only closes the dialog
 * without opening anything.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class NoDataRefreshDismissListener implements DialogInterface.OnClickListener {

    final SelectBankFragment fragment;

    NoDataRefreshDismissListener(SelectBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.logEvent("No Data - Balance Refresh and Add another bank");
        dialog.dismiss();
    }
}
