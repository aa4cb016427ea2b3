/*
 * Dialog button that ends the balance-refresh step: it logs the choice, closes the dialog and
 * opens the summary screen with the refreshed flag set.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.branevex.activities.SummaryActivity;

class NoDataRefreshDoneListener implements DialogInterface.OnClickListener {

    final SelectBankFragment fragment;

    NoDataRefreshDoneListener(SelectBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.logEvent("No Data - Balance Refresh Done");
        dialog.dismiss();
        Intent i = new Intent(fragment.activity, SummaryActivity.class);
        i.putExtra("PROPERTY_NODATAFLOW_BALANCE_REFRESHED", true);
        // CLEAR_TOP removes activities stacked above an existing summary instance, so the no-data
        // flow screens are not left behind it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(i);
    }
}
