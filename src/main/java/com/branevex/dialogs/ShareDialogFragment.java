/*
 * Shows the share prompt as an AlertDialog with share, later and never buttons, each handled by
 * its own listener class. If the arguments carry an nmd_id, the background load fetches that
 * notification record, records it as shown and starts a NotificationTask for it; the share
 * listener then also opens its target. The host activity's load count is read when the dialog is
 * built and handed to the share and later listeners, which store it as the prompt response.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

public class ShareDialogFragment extends BaseHelperDialogFragment {

    /**
     * Stays null when there is no nmd_id, no matching record, or an error during the lookup.
     */
    NotificationMetaData notificationMetaData;

    @Override
    protected void loadInBackground() {
        super.loadInBackground();
        String nmdId = null;
        try {
            Bundle args = getArguments();
            nmdId = args != null ? args.getString("nmd_id") : null;
            if (StringUtils.isNotEmpty(nmdId)) {
                notificationMetaData = DaoFactory.getNotificationMetaDataDao(getConnectionSource()).queryForId(nmdId);
                if (notificationMetaData != null) {
                    NotificationUtils.recordDialogShown(getActivity(), notificationMetaData);
                    NotificationUtils.recordLastShown(getActivity(), notificationMetaData);
                    NotificationTask task = new NotificationTask(getActivity(), getConnectionSource());
                    // Uses the shared thread pool so the task does not wait behind other
                    // AsyncTasks on the default serial executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, notificationMetaData.getId());
                }
            }
        } catch (Exception e) {
            Log.e("BaseDialogFragment", "Error fetching notification data in ShareDialog", e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final long loadCount = ((BaseActivity) getActivity()).getLoadCount();
        // A null parent is fine here because the AlertDialog places the view itself.
        dialog.setView(inflater.inflate(LayoutRes.dialog_share, null))

                .setPositiveButton(StringIds.share, new ShareClickListener(this, loadCount))
                .setNeutralButton(StringIds.later, new LaterShareListener(this, loadCount))
                .setNegativeButton(StringIds.never, new NeverShareListener(this));

        return dialog.create();
    }

}
