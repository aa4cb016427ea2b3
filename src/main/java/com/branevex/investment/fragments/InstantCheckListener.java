/*
 * Keeps WithdrawalFragment's isInstant flag in step with the instant checkbox. Checking the box
 * also clears a set withdraw-all flag and unticks that box, so the two choices do not stay on
 * together.
 */
package com.branevex.investment.fragments;

import android.widget.CompoundButton;

class InstantCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WithdrawalFragment fragment;

    InstantCheckListener(WithdrawalFragment withdrawalFragment) {
        this.fragment = withdrawalFragment;
    }

    public void onCheckedChanged(CompoundButton s, boolean checked) {
        if (checked) {
            this.fragment.isInstant = true;
            if (this.fragment.isWithdrawAll) {
                this.fragment.isWithdrawAll = false;
                this.fragment.withdrawAllCheck.setChecked(false);
            }
        } else {
            this.fragment.isInstant = false;
        }
    }
}
