/*
 * Save-and-quit dialog handler: it dismisses the dialog, logs an event tagged with the action bar
 * title, sets PREF_HAS_VIDEO_KYC_ATTEMPTED to true, then starts SaveKycDataTask on the thread
 * pool, which finishes the activity only after a successful save.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import com.branevex.AppUtils2;

class SaveAndQuitListener implements DialogInterface.OnClickListener {

    final InvestmentApplicationActivity activity;

    SaveAndQuitListener(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", activity.getSupportActionBar().getTitle().toString());
        AppUtils2.logEvent(activity.context, "Green Account KYC Application Save & Quit", bundle);
        AppUtils2.putPrefBoolean(activity.context, "PREF_HAS_VIDEO_KYC_ATTEMPTED", true);
        new SaveKycDataTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
