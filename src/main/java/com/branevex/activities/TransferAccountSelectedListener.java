/*
 * Handles the destination-account spinner for a transfer on the add-transaction screen. A real
 * entry becomes secondaryAccount and its label is shown. If its id equals the source account's id,
 * a toast explains the problem, the label resets to the select prompt, and secondaryAccount is
 * cleared to null.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.db.model.UserAccount;

import java.util.List;

class TransferAccountSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddNeoTransactionActivity activity;
    final List accounts;

    TransferAccountSelectedListener(AddNeoTransactionActivity addNeoTransactionActivity, List list) {
        this.activity = addNeoTransactionActivity;
        this.accounts = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the prompt entry
        int itemPos = i - 1;
        if (itemPos >= 0) {
            // Assigned before the check so the comparison can read it; the same-account branch
            // below undoes the assignment.
            activity.secondaryAccount = (UserAccount) accounts.get(itemPos);
            // selectedAccount must already be set, or this throws; ids are compared with equals,
            // so two objects with the same id count as one account.
            if (activity.selectedAccount.getId().equals(activity.secondaryAccount.getId())) {
                Toast.makeText(activity, AppResources.StringIds.no_same_ac_for_transfer, Toast.LENGTH_LONG).show();
                activity.secondaryAccountNameText.setText(AppResources.StringIds.text_select_account);
                activity.secondaryAccount = null;
                return;
            }
            activity.secondaryAccountNameText.setText(activity.getAccountLabel(activity.secondaryAccount));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
