/*
 * Applies the withdraw-all checkbox to WithdrawalFragment. Checking it sets the flag, locks the
 * amount field and asks for confirmation; unchecking it clears the flag and unlocks the field.
 */
package com.branevex.investment.fragments;

import android.widget.CompoundButton;

class WithdrawAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WithdrawalFragment fragment;

    WithdrawAllCheckListener(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton s, boolean checked) {
        if (checked) {
            this.fragment.isWithdrawAll = true;
            this.fragment.amountEdit.setEnabled(false);
            // A ticked instant box is unticked and isInstant cleared. This keeps
            // validateAndSubmit's zero withdraw-all amount out of the instant minimum check.
            if (this.fragment.investmentActivity.isInstantRedemptionEnabled() && this.fragment.instantCheckBox.isChecked()) {
                this.fragment.instantCheckBox.setChecked(false);
                this.fragment.isInstant = false;
            }
            this.fragment.showWithdrawAllDialog();
        } else {
            this.fragment.isWithdrawAll = false;
            this.fragment.amountEdit.setEnabled(true);
        }
    }
}
