/*
 * Handles the rate-us dialog's rate-now button. It closes the dialog, opens the target of the
 * notification that led to the prompt if one was loaded, starts the Play Store rating through the
 * host activity, and stores the load count as the rate prompt response.
 */
package com.branevex.dialogs;

import android.app.Dialog;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.utils.NotificationUtils;

class RateNowClickListener implements View.OnClickListener {
    final RateUsDialogFragment fragment;
    final Dialog dialog;
    final long loadCount;

    RateNowClickListener(RateUsDialogFragment fragment, Dialog dialog, long loadCount) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.loadCount = loadCount;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The fragment sets notificationMetaData only when an nmd_id argument matched a stored
        // record.
        if (fragment.notificationMetaData != null) {
            NotificationUtils.launchNotificationTarget((BaseActivity) fragment.getActivity(), fragment.notificationMetaData);
        }
        ((BaseActivity) fragment.getActivity()).rateOnPlayStore(false);
        AppUtils.putIntPref(fragment.getActivity(), "rate_prompt_response", (int) loadCount);
        // As with the other two buttons, endContext decides whether the host activity finishes
        // too.
        if (fragment.finishOnCancel) {
            fragment.getActivity().finish();
        }
    }
}
