/*
 * Stores the picked gender in the investor details as "M" or "F" and logs the stored value with
 * the activity title.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.branevex.AppUtils2;
import com.branevex.resource.IdRes;

class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final KycUserInfoFragment fragment;

    GenderChangeListener(KycUserInfoFragment fragment)
    {
        this.fragment=fragment;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any other id, such as -1 when the group is cleared, leaves the stored gender as it was,
        // and the event below then reports that earlier value.
        if(checkedId == IdRes.rb_inv_app_male) {
            fragment.activity.getInvestorDetails().setKycGender ("M");
        }
        else if(checkedId == IdRes.rb_inv_app_female){
            fragment.activity.getInvestorDetails().setKycGender("F");
        }
        // Logging runs on every change, including the check() calls made by restoreSavedData.
        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", fragment.activity.getTitle().toString());
        bundle.putString("Investment KYC Application Gender", fragment.activity.getInvestorDetails().getKycGender());
        AppUtils2.logEvent(fragment.activity, "Green Account Kyc Application Touch Gender", bundle);
    }
}
