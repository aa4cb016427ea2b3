/*
 * Handles the rate-us dialog's remind-later button. It closes the dialog, logs a Later action
 * under Rate Us with mode App and source Prompt Dialog, and stores the load count as the rate
 * prompt response. Rate-now stores the same value, while never-show stores -1.
 */
package com.branevex.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class RemindLaterClickListener implements View.OnClickListener {
    final RateUsDialogFragment fragment;
    final Dialog dialog;
    final long loadCount;

    RemindLaterClickListener(RateUsDialogFragment fragment, Dialog dialog, long loadCount) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.loadCount = loadCount;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Bundle params = new Bundle();
        params.putString("Mode", "App");
        params.putString("source", "Prompt Dialog");
        params.putString("Action", "Later");
        ((BaseActivity) fragment.getActivity()).logEvent("Rate Us", params);
        AppUtils.putIntPref(fragment.getActivity(), "rate_prompt_response", (int) loadCount);
        // With endContext set, the host activity finishes after the response is saved.
        if (fragment.finishOnCancel) {
            fragment.getActivity().finish();
        }
    }
}
