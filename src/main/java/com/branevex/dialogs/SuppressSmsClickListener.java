/*
 * Settings-button handler for SuppressSmsDialogFragment. It dismisses and logs a "Suppress SMS"
 * event tagged with type dialog, action Settings and the dialog's source. It then opens
 * notification access through the host, which must be a BaseActivity.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class SuppressSmsClickListener implements View.OnClickListener {
    final SuppressSmsDialogFragment owner;

    SuppressSmsClickListener(SuppressSmsDialogFragment suppressSmsDialogFragment) {
        owner = suppressSmsDialogFragment;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        Bundle eventParams = new Bundle();
        eventParams.putString("Type", "dialog");
        eventParams.putString("Action", "Settings");
        eventParams.putString("source", owner.source);
        AppUtils.logBundleEvent(owner.getActivity(), "Suppress SMS", eventParams);
        BaseActivity baseActivity = (BaseActivity) owner.getActivity();
        baseActivity.openNotificationAccess();
    }
}
