/*
 * Handles the share prompt's later button: it closes the dialog, logs a Later action for the share
 * dialog and stores the current load count as the share prompt response.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class LaterShareListener implements DialogInterface.OnClickListener {
    final ShareDialogFragment fragment;
    final long loadCount;

    LaterShareListener(ShareDialogFragment fragment, long loadCount) {
        this.fragment = fragment;
        this.loadCount = loadCount;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        Bundle params = new Bundle();
        params.putString("Action", "Later");
        ((BaseActivity) fragment.getActivity()).logEvent("Share Dialog", params);
        // The long count is cast to int; storing the count here, where the never button stores -1,
        // marks the prompt as put off at that count.
        AppUtils.putIntPref(fragment.getActivity(), "share_prompt_response", (int) loadCount);
    }
}
