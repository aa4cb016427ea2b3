/*
 * Dialog button handler that calls showIfscDialog on the agreement review screen and then finishes
 * that screen, whichever button index is passed.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class AgreementDialogClickListener implements DialogInterface.OnClickListener {
    final LendReviewLoanAgreementActivity activity;

    AgreementDialogClickListener(LendReviewLoanAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int paramInt) {
        activity.showIfscDialog();
        activity.finish();
    }
}
