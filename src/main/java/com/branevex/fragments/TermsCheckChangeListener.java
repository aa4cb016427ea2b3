/*
 * Logs an analytics event with the screen title and the new checked state each time the terms
 * checkbox changes. It does not affect whether the form can be submitted.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils2;

class TermsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final InvestmentKycUserInfoFragment owner;

    TermsCheckChangeListener(InvestmentKycUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Bundle params = new Bundle();
        params.putString("Investment KYC Application", owner.activity.getTitle().toString());
        // The boolean is the new state, so a check made in code by loadSavedData is logged as
        // true.
        params.putBoolean("Investment KYC Application Terms & Condition", b);
        AppUtils2.logEvent(owner.activity,"Green Account Kyc Application Touch Terms & Condition",params);

    }
}
