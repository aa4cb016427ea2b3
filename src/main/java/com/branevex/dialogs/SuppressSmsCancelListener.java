/*
 * Handles the SMS suppression dialog's cancel button: it dismisses the dialog, logs a Dismiss
 * action under Suppress SMS with the dialog's source, and then notifies the dismiss callback if
 * one was set.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class SuppressSmsCancelListener implements View.OnClickListener {
    final SuppressSmsDialogFragment fragment;

    SuppressSmsCancelListener(SuppressSmsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("Type", "dialog");
        bundle.putString("source", fragment.source);
        bundle.putString("Action", "Dismiss");
        AppUtils.logBundleEvent(fragment.getActivity(), "Suppress SMS", bundle);
        if (fragment.dismissCallback != null) {
            fragment.dismissCallback.onCancel();
        }
    }
}
