/*
 * Writes the marital status chosen in the KYC radio group to the investor details at once, then
 * logs an analytics event. The event carries the screen title and the stored status.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.branevex.AppUtils2;
import com.branevex.R;

class MaritalStatusChangeListener2 implements RadioGroup.OnCheckedChangeListener {
    final InvestmentKycUserInfoFragment owner;

    MaritalStatusChangeListener2(InvestmentKycUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The single button stores "S" and the married button stores "M"; any other id, such as -1
        // after clearing, leaves the stored status as it was.
        if (i == R.id.rb_inv_app_single) {
            owner.activity.getInvestorDetails().setKycMaritalStatus("S");
        } else if (i == R.id.rb_inv_app_married) {
            owner.activity.getInvestorDetails().setKycMaritalStatus("M");
        }

        // Logged on every change, including a check made in code by the fragment's loadSavedData,
        // with whatever status is stored after the branch above.
        Bundle params = new Bundle();
        params.putString("Investment KYC Application", owner.activity.getTitle().toString());
        params.putString("Investment KYC Application Marital Status", owner.activity.getInvestorDetails().getKycMaritalStatus());
        AppUtils2.logEvent(owner.activity,"Green Account Kyc Application Touch Marital Status",params);

    }
}
