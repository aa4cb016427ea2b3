/*
 * Save-and-quit button: it closes the dialog and logs the event with the action bar title. It then
 * sets a preference flag and starts SaveDraftTask, which finishes the activity only if the draft
 * saves.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import com.branevex.AppUtils2;

class SaveQuitListener implements DialogInterface.OnClickListener {

    final KYCSinglePageApplicationActivity activity;

    SaveQuitListener(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle params = new Bundle();
        params.putString("Investment KYC Application", activity.getSupportActionBar().getTitle().toString());
        params.putString("KYC Page Mode", "SINGLE_PAGE");
        AppUtils2.logEvent(activity.context, "Green Account KYC Application Save & Quit", params);
        // The flag is set before the save starts, so it stays true even when the draft fails to
        // save.
        AppUtils2.putPrefBoolean(activity.context, "PREF_HAS_VIDEO_KYC_ATTEMPTED", true);
        new SaveDraftTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
