/*
 * Writes the gender chosen in the KYC radio group to the investor details at once, then logs an
 * analytics event. The event carries the screen title and the stored gender.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.branevex.AppUtils2;
import com.branevex.R;

class GenderChangeListener2 implements RadioGroup.OnCheckedChangeListener {
    final InvestmentKycUserInfoFragment owner;

    GenderChangeListener2(InvestmentKycUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The male button stores "M" and the female button stores "F"; any other id, such as -1
        // after the group is cleared, leaves the stored gender unchanged.
        if (i == R.id.rb_inv_app_male) {
            owner.activity.getInvestorDetails().setKycGender("M");
        } else if (i == R.id.rb_inv_app_female) {
            owner.activity.getInvestorDetails().setKycGender("F");
        }

        // The event is logged on every change, including a check made in code by the fragment's
        // loadSavedData, and it reports whatever gender is stored after the branch above.
        Bundle params = new Bundle();
        params.putString("Investment KYC Application", owner.activity.getTitle().toString());
        params.putString("Investment KYC Application Gender", owner.activity.getInvestorDetails().getKycGender());
        AppUtils2.logEvent(owner.activity,"Green Account Kyc Application Touch Gender",params);

    }
}
