/*
 * Opens EKycActivity for a result, passing the loaded investor's PAN number as "pan_no".
 * KycStatusFragment.onActivityResult checks the same request code to decide whether video KYC
 * follows.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.EKycActivity;

class EKycClickListener implements View.OnClickListener {

    final KycStatusFragment fragment;

    EKycClickListener(KycStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResult(
                new Intent(fragment.activity, EKycActivity.class)
                        .putExtra("pan_no", fragment.investorDetails.getPanNo())
                , 32543);
    }
}
