/*
 * Shows a referral promotion as a non-cancellable dialog with a transparent background, a banner
 * image and a close icon. newInstance stores two flags in the arguments, and onCreate copies them
 * into package-private fields. The banner and close click listeners read those fields to decide
 * what to open after dismissing. Since the back key is disabled, these two views are the only way
 * out of the dialog.
 */
package com.branevex.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.ViewIds;
import com.branevex.views.AdjustableImageView;

public class ReferralBonanzaDialogFragment extends android.support.v4.app.DialogFragment {

    private AdjustableImageView bannerView;
    /**
     * Filled from the arguments in onCreate; the initial false values apply only before that.
     */
    boolean fromReferral = false;
    boolean launchVerification = false;

    /**
     * Use this factory rather than the constructor, because onCreate reads getArguments() without
     * a null check.
     */
    public static ReferralBonanzaDialogFragment newInstance(boolean fromReferral, boolean launchVerification) {
        ReferralBonanzaDialogFragment fragment = new ReferralBonanzaDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("from_referral", fromReferral);
        arguments.putBoolean("launch_verification", launchVerification);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(2, android.R.style.Theme_Holo_Dialog_NoActionBar);
        fromReferral = getArguments().getBoolean("from_referral");
        launchVerification = getArguments().getBoolean("launch_verification");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window exists, so the banner is drawn without the
        // default dialog background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(LayoutRes.dialog_referral_bonanza, container, false);

        View cancelButton = dialogView.findViewById(ViewIds.imv_referral_cancel_dialog);
        cancelButton.setOnClickListener(new ReferralCancelClickListener(this));

        bannerView = (AdjustableImageView) dialogView.findViewById(ViewIds.imv_banner);
        bannerView.setOnClickListener(new ReferralBannerClickListener(this));

        return dialogView;
    }

}
