/*
 * Logs an analytics event with the activity title and the new state each time the terms box
 * changes. Nothing is stored here; submitForm reads the checkbox directly.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils2;

class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final KycUserInfoFragment fragment;

    TermsCheckedListener(KycUserInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", fragment.activity.getTitle().toString());
        bundle.putBoolean("Investment KYC Application Terms & Condition", isChecked);
        AppUtils2.logEvent(fragment.activity, "Green Account Kyc Application Touch Terms & Condition", bundle);
    }
}
