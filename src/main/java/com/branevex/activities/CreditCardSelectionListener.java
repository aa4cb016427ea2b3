/*
 * Fills the biller form from a credit-card account picked in a spinner whose entries follow the
 * accounts list, shifted by one. It sets the biller name from the bank name, the account id field
 * from the id, and a business or personal label.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.UserAccount;
import com.branevex.format2.Transliterator;
import com.branevex.resources.ViewIds;

import java.util.List;

class CreditCardSelectionListener implements AdapterView.OnItemSelectedListener {

    final EditUserBillerActivity activity;
    final List accounts;

    CreditCardSelectionListener(EditUserBillerActivity activity, List accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
        // The first spinner entry is a placeholder, so accounts start at position 1
        int i = position - 1;
        // Position 0 gives -1 and changes nothing, leaving any earlier selection in place;
        // position 3 reads accounts.get(2).
        if (i >= 0) {
            Log.i("WhizLib", "Setting item selected at: " + i);
            this.activity.creditCardAccount = ((UserAccount) this.accounts.get(i));
            this.activity.billerNameField.setText(Transliterator.transliterate(this.activity, this.activity.creditCardAccount.getBankName() + " Credit Card"));
            String str = this.activity.creditCardAccount.getId();
            // Ids longer than four characters are cut to their last four, so "12345678" shows
            // "5678"; shorter ids are shown whole.
            if (str.length() > 4) {
                this.activity.accountIdField.setText(str.substring(str.length() - 4));
            } else {
                this.activity.accountIdField.setText(str);
            }
            // The label match ignores case, and a null system label falls to personal, since
            // equalsIgnoreCase(null) is false.
            if ("business".equalsIgnoreCase(this.activity.creditCardAccount.getSystemLabel())) {
                this.activity.labelGroup.check(ViewIds.biller_label_business);
                this.activity.billerLabelId = ViewIds.biller_label_business;
            } else {
                this.activity.labelGroup.check(ViewIds.biller_label_personal);
                this.activity.billerLabelId = ViewIds.biller_label_personal;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
