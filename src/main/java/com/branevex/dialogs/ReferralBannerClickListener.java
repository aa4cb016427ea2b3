/*
 * Handles a tap on the referral dialog's banner after dismissing the dialog. If the dialog was not
 * opened from the referral flow, it logs a Refer and Earn event and opens the referral info screen
 * with source Bonanza Banner. Otherwise, if launchVerification is set, it starts phone number
 * verification for a result with request code 904.
 */
package com.branevex.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.PhoneNumberVerificationActivity;
import com.branevex.activities.ReferralInfoActivity;

class ReferralBannerClickListener implements View.OnClickListener {
    final ReferralBonanzaDialogFragment fragment;

    ReferralBannerClickListener(ReferralBonanzaDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dismiss();
        if (!fragment.fromReferral) {
            Bundle params = new Bundle();
            params.putString("source", "Bonanza Banner");
            ((BaseActivity) fragment.getActivity()).logEvent("Refer and Earn", params);
            Intent intent = new Intent(fragment.getActivity(), ReferralInfoActivity.class);
            // The same bundle is passed on as extras, so the info screen receives the source.
            intent.putExtras(params);
            fragment.startActivity(intent);
        } else if (fragment.launchVerification) {
            Intent intent = new Intent(fragment.getActivity(), PhoneNumberVerificationActivity.class);
            intent.putExtra("source", "Refer and Earn");
            fragment.getActivity().startActivityForResult(intent, 904);
        }
    }
}
