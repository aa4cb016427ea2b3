/*
 * Handles the share prompt's share button. It closes the dialog and opens the target of the
 * triggering notification if one was loaded. It then logs a Done action for the share dialog,
 * stores the load count as the share prompt response, logs a Share event with source Prompt
 * Dialog, and starts sharing through the host activity.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.utils.NotificationUtils;

class ShareClickListener implements DialogInterface.OnClickListener {
    final ShareDialogFragment fragment;
    final long loadCount;

    ShareClickListener(ShareDialogFragment fragment, long loadCount) {
        this.fragment = fragment;
        this.loadCount = loadCount;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        if (fragment.notificationMetaData != null) {
            NotificationUtils.launchNotificationTarget((BaseActivity) fragment.getActivity(), fragment.notificationMetaData);
        }
        Bundle params = new Bundle();
        params.putString("Action", "Done");
        ((BaseActivity) fragment.getActivity()).logEvent("Share Dialog", params);
        AppUtils.putIntPref(fragment.getActivity(), "share_prompt_response", (int) loadCount);
        // A fresh bundle keeps the Action key out of the second event.
        params = new Bundle();
        params.putString("source", "Prompt Dialog");
        ((BaseActivity) fragment.getActivity()).logEvent("Share", params);
        ((BaseActivity) fragment.getActivity()).share(false);
    }
}
