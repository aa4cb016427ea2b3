/*
 * Handles the share prompt's never button: it cancels the dialog, logs a Never action for the
 * share dialog and stores -1 as the share prompt response, the value that sets this choice apart
 * from a stored load count.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class NeverShareListener implements DialogInterface.OnClickListener {
    final ShareDialogFragment fragment;

    NeverShareListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        Bundle params = new Bundle();
        params.putString("Action", "Never");
        ((BaseActivity) fragment.getActivity()).logEvent("Share Dialog", params);
        AppUtils.putIntPref(fragment.getActivity(), "share_prompt_response", -1);
    }
}
