package com.branevex.fragments;

import android.widget.CompoundButton;

import com.branevex.resource.ResourceIds;
import com.branevex.utils.AppUtils;

/**
 * Keeps the citizenship box checked: any change is reverted.
 */
class IndianCitizenChangeListener implements CompoundButton.OnCheckedChangeListener{
    final KycUserInfoFragment fragment;
    IndianCitizenChangeListener(KycUserInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked) return;
        // the box cannot be unchecked; tell the user why
        fragment.indianCitizenCheckBox.setChecked(true);
        // Runs only on an attempted uncheck.
        AppUtils.showToast(fragment.activity, fragment.activity.getString(ResourceIds.msg_resident_indian));
    }
}
