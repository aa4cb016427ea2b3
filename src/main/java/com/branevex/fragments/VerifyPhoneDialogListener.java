/*
 * Positive-button handler for the loan fragment's missing-phone-number alert. It opens
 * PhoneNumberVerificationActivity from the fragment, then closes the dialog.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.branevex.activities.PhoneNumberVerificationActivity;

class VerifyPhoneDialogListener implements DialogInterface.OnClickListener {
    final LoanContactFragment loanFragment;
    VerifyPhoneDialogListener(LoanContactFragment loanContactFragment) {
        this.loanFragment = loanContactFragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        loanFragment.startActivity(new Intent(loanFragment.getActivity(), PhoneNumberVerificationActivity.class));
        dialogInterface.dismiss();
    }
}
