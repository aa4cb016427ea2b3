/*
 * Closes the invitation dialog. When the current user's mobile number is not verified, it first
 * starts mobile verification on the host, which must be a LendingApplicationActivity or the cast
 * throws.
 */
package com.branevex.lending;

import android.view.View;

class GetLoanClickListener implements View.OnClickListener {
    final LendInvitationDialog dialog;

    GetLoanClickListener(LendInvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        if (dialog.getCurrentUser().isMobileVerified()) {
            this.dialog.dismiss();
        } else {
            if (dialog.getActivity() != null) {
                ((LendingApplicationActivity) dialog.getActivity()).startMobileVerification();
            }
            this.dialog.dismiss();
        }
    }
}
