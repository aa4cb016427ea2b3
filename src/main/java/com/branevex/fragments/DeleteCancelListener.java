/*
 * Handles the Cancel button of the delete-split dialog. It dismisses the dialog and, while the
 * fragment still has an activity, logs a cancelled "Delete Split" event on that BaseActivity.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

import com.branevex.activities.BaseActivity;

class DeleteCancelListener implements DialogInterface.OnClickListener
{
    final SplitNewGroupFragment fragment;


    DeleteCancelListener(SplitNewGroupFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is logged when no dialog is passed in.
        if (dialog != null) {
            dialog.dismiss();
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            if (activity != null) {
                activity.logEventCancelled("Delete Split");
            }
        }
    }
}
