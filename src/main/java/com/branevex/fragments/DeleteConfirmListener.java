/*
 * Handles the OK button of the delete-split dialog. It settles the fragment's transaction through
 * SplitUtils on the activity's connection, then shows a removal toast, logs the event and finishes
 * the activity.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.utils.SplitUtils;

import java.sql.SQLException;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final SplitNewGroupFragment fragment;


    DeleteConfirmListener(SplitNewGroupFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            // A detached fragment has no activity, so the dialog closes and nothing is settled.
            if (activity != null) {
                SplitUtils.settleSplitTransaction(activity, activity.getConnection(), fragment.getTransaction());
                Toast.makeText(activity, AppResources.StringIds.split_removed, Toast.LENGTH_LONG).show();
                activity.logEvent("Delete Split");
                activity.finish();
            }
        } catch (SQLException e) {
            // A database failure is only logged. The toast, the log event and finish all come
            // after the settle call, so none of them happen and the screen stays open.
            Log.e("SplitNewGroupFragment", "error in deleting split", e);
        }
    }
}
