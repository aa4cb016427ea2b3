/*
 * Dialog button handler that only closes the dialog and leaves the loan fragment's state as it
 * was.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LoanContactFragment loanFragment;
    DismissDialogListener(LoanContactFragment loanContactFragment) {
        this.loanFragment = loanContactFragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
