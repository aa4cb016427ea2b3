/*
 * Handles the rate-us dialog's never-show button: it closes the dialog, logs a No action under
 * Rate Us with mode App and source Prompt Dialog, and stores -1 as the rate prompt response,
 * unlike the other two buttons, which store the load count.
 */
package com.branevex.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class NeverShowClickListener implements View.OnClickListener {
    final RateUsDialogFragment fragment;
    final Dialog dialog;

    NeverShowClickListener(RateUsDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Bundle params = new Bundle();
        params.putString("Mode", "App");
        params.putString("source", "Prompt Dialog");
        params.putString("Action", "No");
        ((BaseActivity) fragment.getActivity()).logEvent("Rate Us", params);
        AppUtils.putIntPref(fragment.getActivity(), "rate_prompt_response", -1);
        // With endContext set on the fragment, the host activity is finished as well, the same as
        // when the dialog is cancelled.
        if (fragment.finishOnCancel) {
            fragment.getActivity().finish();
        }
    }
}
