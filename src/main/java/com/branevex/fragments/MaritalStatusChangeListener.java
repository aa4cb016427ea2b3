/*
 * Stores the picked marital status in the investor details as "S" or "M" and logs the stored value
 * with the activity title.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.branevex.AppUtils2;
import com.branevex.resource.IdRes;

class MaritalStatusChangeListener implements RadioGroup.OnCheckedChangeListener {
    final KycUserInfoFragment fragment;

    MaritalStatusChangeListener(KycUserInfoFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any other id, such as -1 when the group is cleared, leaves the stored status as it was,
        // so the event below reports that earlier value.
        if(checkedId == IdRes.rb_inv_app_single) {
            fragment.activity.getInvestorDetails().setKycMaritalStatus("S");
        }
        else if(checkedId == IdRes.rb_inv_app_married){
            fragment.activity.getInvestorDetails().setKycMaritalStatus("M");
        }
        // This runs on every change, including the check() made when restoreSavedData restores a
        // draft, so a restore also logs an event.
        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", fragment.activity.getTitle().toString());
        bundle.putString("Investment KYC Application Marital Status", fragment.activity.getInvestorDetails().getKycMaritalStatus());
        AppUtils2.logEvent(fragment.activity, "Green Account Kyc Application Touch Marital Status", bundle);
    }
}
