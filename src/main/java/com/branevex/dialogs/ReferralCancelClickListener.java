/*
 * Handles the referral dialog's close icon. It dismisses the dialog and, only when the dialog came
 * from the referral flow with launchVerification set, starts phone number verification for a
 * result with request code 904, the same request the banner listener makes.
 */
package com.branevex.dialogs;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.PhoneNumberVerificationActivity;

class ReferralCancelClickListener implements View.OnClickListener {
    final ReferralBonanzaDialogFragment fragment;

    ReferralCancelClickListener(ReferralBonanzaDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        if (fragment.fromReferral) {
            if (fragment.launchVerification) {
                Intent intent = new Intent(fragment.getActivity(), PhoneNumberVerificationActivity.class);
                intent.putExtra("source", "Refer and Earn");
                fragment.getActivity().startActivityForResult(intent, 904);
            }
        }
    }
}
