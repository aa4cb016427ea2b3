package com.branevex.fragments;

import android.view.View;

import com.branevex.utils.StringUtils;

/**
 * Resubmits KYC with the details stored in the KYC user row. If that row has a blank first name,
 * the User row's first name is used.
 */
class ResubmitClickListener implements View.OnClickListener {

    final KycStatusFragment fragment;

    ResubmitClickListener(KycStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String firstName = StringUtils.isBlank(fragment.kycUser.getFirstName()) ? fragment.user.getFirstName() : fragment.kycUser.getFirstName();
        fragment.startKyc(fragment.kycUser.getPhoneNumber(), fragment.kycUser.getEmail(), firstName,
                fragment.kycUser.getLastName());
    }
}
