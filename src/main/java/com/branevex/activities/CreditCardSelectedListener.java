/*
 * Handles the credit-card account spinner on the add-biller screen. Choosing a real account at
 * position 1 or above stores it as userAccount and builds the biller name from its bank name plus
 * a credit-card string. It also shows at most the last four characters of the account id and locks
 * the personal/business label group to the account's system label. Choosing the prompt at position
 * 0 unlocks the label group again.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.AppResources;
import com.branevex.db.model.UserAccount;

import java.util.List;

class CreditCardSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddUserBillerActivity activity;
    final List accounts;

    CreditCardSelectedListener(AddUserBillerActivity addUserBillerActivity, List list) {
        this.activity = addUserBillerActivity;
        this.accounts = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The accounts list is indexed by spinner position minus one, because the prompt sits at
        // position 0.
        int itemPos = i - 1;
        if (itemPos >= 0) {
            Log.i("WhizLib", "Setting item selected at: " + itemPos);
            activity.userAccount = (UserAccount) accounts.get(itemPos);
            activity.billerNameEditText.setText(activity.userAccount.getBankName() + activity.getString(AppResources.StringIds.credit_card));
            String id = activity.userAccount.getId();
            // Example: the id "1234567890" shows as "7890"; an id of four characters or fewer is
            // shown whole.
            if (id.length() > 4) {
                activity.accountIdEditText.setText(id.substring(id.length() - 4));
            } else {
                activity.accountIdEditText.setText(id);
            }
            // the label follows the selected account and can't be changed
            for (i = 0; i < activity.billerLabelGroup.getChildCount(); i++) {
                activity.billerLabelGroup.getChildAt(i).setEnabled(false);
            }
            // Any system label other than "business" (ignoring case), including null, checks the
            // personal option.
            if ("business".equalsIgnoreCase(activity.userAccount.getSystemLabel())) {
                activity.billerLabelGroup.check(AppResources.ViewIds.biller_label_business);
                // Returns early so the unlock loop below runs only when the prompt is picked.
                return;
            } else {
                activity.billerLabelGroup.check(AppResources.ViewIds.biller_label_personal);
                return;
            }
        }
        // Enables every label option again, so the user can choose freely once no account is
        // selected.
        int i2 = 0;
        while (i2 < activity.billerLabelGroup.getChildCount()) {
            i = i2 + 1;
            activity.billerLabelGroup.getChildAt(i2).setEnabled(true);
            i2 = i;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
