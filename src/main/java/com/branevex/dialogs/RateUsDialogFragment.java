/*
 * Shows the rate-us prompt as a custom layout with rate-now, remind-later and never-show buttons.
 * Each button has its own listener class, and those classes read this fragment's package-private
 * fields. If the arguments carry an nmd_id, the background load fetches that notification record,
 * records it as shown and starts a NotificationTask for it; the rate-now listener then also opens
 * the notification's target. The endContext argument sets finishOnCancel, which makes each button,
 * and a cancel, also finish the host activity.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources.Colors;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.ViewIds;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

public class RateUsDialogFragment extends BaseHelperDialogFragment {

    /**
     * Stays null when there is no nmd_id, when no record matches, or when the lookup throws.
     */
    NotificationMetaData notificationMetaData;

    /**
     * False when there are no arguments or no endContext key.
     */
    boolean finishOnCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        finishOnCancel = (args != null && args.containsKey("endContext")) ? args.getBoolean("endContext") : false;
    }

    /**
     * Any exception from the lookup, the recording or the task start is logged and swallowed, so
     * the prompt still works, possibly without notification data.
     */
    @Override
    protected void loadInBackground() {
        super.loadInBackground();
        String nmdId = null;
        try {
            Bundle args = getArguments();
            nmdId = args != null ? args.getString("nmd_id") : null;
            // A null or empty id skips the lookup entirely.
            if (StringUtils.isNotEmpty(nmdId)) {
                notificationMetaData = DaoFactory.getNotificationMetaDataDao(getConnectionSource()).queryForId(nmdId);
                if (notificationMetaData != null) {
                    NotificationUtils.recordDialogShown(getActivity(), notificationMetaData);
                    NotificationUtils.recordLastShown(getActivity(), notificationMetaData);
                    NotificationTask task = new NotificationTask(getActivity(), getConnectionSource());
                    // Runs on the shared thread pool rather than AsyncTask's default serial
                    // executor, so the task does not queue behind other AsyncTasks.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, notificationMetaData.getId());
                }
            }
        } catch (Exception e) {
            Log.e("BaseDialogFragment", "Error fetching notification data in RateDialog", e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Read once here and captured by the rate-now and remind-later listeners, so they save the
        // count as it was when the dialog was built.
        final long loadCount = ((BaseActivity) getActivity()).getLoadCount();
        // A null parent is fine because the AlertDialog places the view itself through setView.
        View customView = inflater.inflate(LayoutRes.dialog_rate_us, null);

        dialog.setView(customView);

        // The dialog is created before the buttons are wired, because each listener needs it in
        // order to dismiss it.
        final Dialog finalDialog = dialog.create();

        View rateNowButton = customView.findViewById(ViewIds.btn_rate_now);
        View remindLaterButton = customView.findViewById(ViewIds.btn_remind_later);
        View neverShowButton = customView.findViewById(ViewIds.btn_never_show);

        rateNowButton.setOnClickListener(new RateNowClickListener(this, finalDialog, loadCount));
        remindLaterButton.setOnClickListener(new RemindLaterClickListener(this, finalDialog, loadCount));
        neverShowButton.setOnClickListener(new NeverShowClickListener(this, finalDialog));
        // A transparent window background means only the custom layout is drawn.
        finalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(Colors.transparent)));
        // Taps outside no longer close it, but the back key still cancels it, which leads to
        // onCancel below.
        finalDialog.setCanceledOnTouchOutside(false);

        return finalDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (finishOnCancel) {
            getActivity().finish();
        }
    }
}
