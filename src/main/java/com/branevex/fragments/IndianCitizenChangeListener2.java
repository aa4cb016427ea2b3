/*
 * Keeps the fragment's Indian-citizen checkbox checked by re-checking it and showing a toast when
 * the user unchecks it.
 */
package com.branevex.fragments;

import android.widget.CompoundButton;

import com.branevex.R;
import com.branevex.utils.AppUtils;

class IndianCitizenChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    final InvestmentKycUserInfoFragment owner;

    IndianCitizenChangeListener2(InvestmentKycUserInfoFragment owner) {
        this.owner = owner;
    }

    // The box cannot be unchecked; the user is told why instead.
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            // Calling setChecked(true) fires this listener again with b true, which does nothing,
            // so the re-check cannot loop.
            owner.indianCitizenCheckBox.setChecked(true);
            AppUtils.showToast(owner.activity, owner.activity.getString(R.string.msg_resident_indian));
        }
    }
}
