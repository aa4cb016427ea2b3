/*
 * Start-button handler for EkycLimitWarningDialog. After dismissing, it launches KYC with the PAN
 * from the loaded InvestorDetails and the loaded user's phone, email and names, so both must have
 * loaded first.
 */
package com.branevex.dialogs;

import android.view.View;

import com.branevex.KycLauncher;
import com.branevex.activities.BaseActivity;
import com.branevex.utils.InvestmentUtils;

class StartVkycClickListener implements View.OnClickListener {
    final EkycLimitWarningDialog owner;

    StartVkycClickListener(EkycLimitWarningDialog ekycLimitWarningDialog) {
        owner = ekycLimitWarningDialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        BaseActivity baseActivity = (BaseActivity) owner.getActivity();
        if (baseActivity != null) {
            // The last argument is true only when the stored KYC mode equals "ekyc", ignoring
            // case.
            KycLauncher.getInstance(owner.getActivity()).launchKycWithName(
                                InvestmentUtils.getKycPageMode(owner.getContext(), owner.getConnectionSource()),
                                owner.investorDetails.getPanNo(),
                                owner.user.getPhoneNumber(), owner.user.getEmail(), owner.user.getFirstName(), owner.user.getLastName(),
                                "ekyc".equalsIgnoreCase(owner.investorDetails.getKycMode()));
        }
    }
}
