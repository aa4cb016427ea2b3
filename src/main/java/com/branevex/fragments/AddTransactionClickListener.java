/*
 * Handles the link dialog's neutral button. It dismisses the dialog and opens
 * AddNeoTransactionActivity, either keyed by the loaded split transaction's id or with the owed
 * amounts and other party's phone number that the fragment read from its arguments. If neither
 * path has usable data, it shows an error toast instead.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.activities.AddNeoTransactionActivity;
import com.branevex.activities.BaseActivity;

class AddTransactionClickListener implements DialogInterface.OnClickListener {
    final LinkTransactionDialogFragment fragment;

    AddTransactionClickListener(LinkTransactionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        BaseActivity activity = fragment.getBaseActivity();
        // The split-transaction path needs several things at click time: the activity is present,
        // SplitTransactionLoadCallback has stored a split transaction with data, and its divide
        // method value is at least 10. In every other case the owed-amount path below is tried.
        if (activity != null && fragment.splitTransaction != null && fragment.splitTransaction.getSplitTransactionData() != null
                &&
                fragment.splitTransaction.getSplitTransactionData().getDivideunequallymethod() >= 10) {
            Intent intent = new Intent(activity, AddNeoTransactionActivity.class);
            intent.putExtra("stId", fragment.splitTransaction.getSplitTransactionId());
            fragment.startActivity(intent);
        } else {
            // An amount of -1 counts as unknown. The error shows only when both amounts are -1 or
            // the phone number is null. Example: synced -1, not synced 250 and a phone number set
            // still launches the activity.
            if ((fragment.amountOwedSynced == -1 && fragment.amountOwedNotSynced == -1) || fragment.otherPhoneNumber == null) {
                Toast.makeText(activity, AppResources.StringIds.somethg_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(activity, AddNeoTransactionActivity.class);
                intent.putExtra("PROPERTY_CURRENT_AMOUNT_OWED_SYNCED", fragment.amountOwedSynced);
                intent.putExtra("PROPERTY_CURRENT_AMOUNT_OWED_NOT_SYNCED", fragment.amountOwedNotSynced);
                intent.putExtra("PROPERTY_OTHER_PHONE_NUMBER", fragment.otherPhoneNumber);
                fragment.startActivity(intent);
            }

        }
    }
}
