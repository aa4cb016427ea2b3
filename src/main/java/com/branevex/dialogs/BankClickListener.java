/*
 * Row click handler for AffiliateBankDialog. It closes the dialog and passes the bank at the row's
 * tag index to the host. The host must be a CreateAccountActivity for the cast to succeed.
 */
package com.branevex.dialogs;

import android.view.View;

import com.branevex.activities.CreateAccountActivity;

class BankClickListener implements View.OnClickListener {

    final AffiliateBankDialog owner;

    BankClickListener(final AffiliateBankDialog affiliateBankDialog) {
        owner = affiliateBankDialog;
    }

    @Override
    public void onClick(View v) {
        owner.getDialog().dismiss();
        final int tag = (int) v.getTag();
        CreateAccountActivity createAccountActivity = (CreateAccountActivity) owner.getActivity();
        createAccountActivity.selectBank(owner.banks.get(tag));
    }
}
