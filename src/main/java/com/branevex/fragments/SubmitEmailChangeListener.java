/*
 * Handles the dialog's Done button. If an email was selected, it swaps the input layout for the
 * progress layout, logs the action and starts UpdateEmailTask; otherwise it shows a toast.
 */
package com.branevex.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.branevex.utils.StringUtils;
import com.branevex.resources.StringIds;

class SubmitEmailChangeListener implements View.OnClickListener {

    final SetEmailDialogFragment dialog;

    SubmitEmailChangeListener(SetEmailDialogFragment setEmailDialogFragment) {
        dialog = setEmailDialogFragment;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View view) {
        // An empty or null pendingEmail counts as no selection.
        if (StringUtils.isNotEmpty(dialog.pendingEmail)) {
            dialog.inputLayout.setVisibility(View.GONE);
            dialog.progressLayout.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("Action", "Done");
            dialog.getBaseActivity().logEvent("Change Email", bundle);
            // Runs on the thread pool. The task restores the input layout itself on failure.
            UpdateEmailTask updateEmailTask = new UpdateEmailTask(dialog, dialog.getBaseActivity(), dialog.pendingEmail);
            updateEmailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(dialog.getActivity(), StringIds.no_email_selected, Toast.LENGTH_SHORT).show();
        }
    }
}
