/*
 * Handles the video KYC link by starting KYC with the User row's phone, email and names, so a User
 * row must have been loaded.
 */
package com.branevex.fragments;

import android.view.View;

class UserDetailsClickListener implements View.OnClickListener {

    final KycStatusFragment fragment;

    UserDetailsClickListener(KycStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startKyc(fragment.user.getPhoneNumber(), fragment.user.getEmail(), fragment.user.getFirstName(), fragment.user.getLastName());
    }
}
