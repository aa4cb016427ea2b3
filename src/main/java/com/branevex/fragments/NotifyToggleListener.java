/*
 * Handles changes to the loan fragment's notification checkbox. A change by the user resets the
 * stored preference to the default 1 and opens the notify dialog. A change made in code is flagged
 * by suppressCheckEvent being false, so it is skipped once and the flag is reset.
 */
package com.branevex.fragments;

import android.widget.CompoundButton;

import com.branevex.AppUtils;

class NotifyToggleListener implements CompoundButton.OnCheckedChangeListener {
    final LoanContactFragment loanFragment;
    NotifyToggleListener(LoanContactFragment loanContactFragment) {
        this.loanFragment = loanContactFragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        //reset the preference
        if (loanFragment.suppressCheckEvent) {
            AppUtils.putIntPref(loanFragment.getActivity(), "PROPERTY_KEEP_ISSUING_LOAN_NTF", 1);
            loanFragment.showNotificationDialog();
        } else {
            loanFragment.suppressCheckEvent = true;
        }
    }
}
