/*
 * Validates and submits the ATM feedback form for one CashWdlLocation. onClick maps the selected
 * queue option to 20, 15 or 10 and requires at least one checked denomination; if either is
 * missing, it shows a toast and stops. It then writes the checked denominations onto the location,
 * dismisses the dialog and logs the queue size. When the network is connected, it runs a
 * FeedbackSubmitTask on the thread pool; otherwise it shows a no-connectivity snackbar.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;


import com.branevex.R;
import com.branevex.db.model.CashWdlLocation;
import com.branevex.utils.AppUtils;

class SubmitFeedbackClickListener implements  View.OnClickListener{
    final AtmLocatorMapActivity activity;
    final LinearLayout option20, option15, option10;
    final CheckBox checkbox100, checkbox500, checkbox2000;
    final CashWdlLocation location;



    SubmitFeedbackClickListener(AtmLocatorMapActivity activity, LinearLayout option20, LinearLayout option15, LinearLayout option10, CheckBox checkbox100, CheckBox checkbox500, CheckBox checkbox2000, CashWdlLocation location){
        this.activity = activity;
        this.option20 = option20;
        this.option15 = option15;
        this.option10 = option10;
        this.checkbox100 = checkbox100;
        this.checkbox500 = checkbox500;
        this.checkbox2000 = checkbox2000;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        int queSize;
        // Options are tested in the order 20, 15, 10, so if several were selected, the first in
        // that order wins.
        if (option20.isSelected()) {
            queSize = 20;
        } else if (option15.isSelected()) {
            queSize = 15;
        } else if (option10.isSelected()) {
            queSize = 10;
        } else {
            AppUtils.showToast(activity.context, activity.getString(R.string.txt_select_que_size));
            return;
        }
        if (!checkbox100.isChecked() && !checkbox500.isChecked() && !checkbox2000.isChecked()) {
            AppUtils.showToast(activity.context, activity.getString(R.string.txt_select_currency_available));
        } else {
            // Example: with 100 and 2000 checked, the string passed to setDenominations is
            // "100,2000," with a trailing comma.
            StringBuilder sb = new StringBuilder();
            if (checkbox100.isChecked()) {
                sb.append("100").append(",");
            }
            if (checkbox500.isChecked()) {
                sb.append("500").append(",");
            }
            if (checkbox2000.isChecked()) {
                sb.append("2000").append(",");
            }
            // The location is changed before the network check, so it keeps the new denominations
            // even when no task is started.
            location.setDenominations(sb.toString());
            activity.dialogHelper.dismiss();


            Bundle bundle = new Bundle();
            bundle.putString("Action", "Feedback Submitted");
            bundle.putInt("Que", queSize);
            activity.logEvent("Find Cash Feedback", bundle);

            if (com.branevex.AppUtils.isNetworkConnected(activity.context)) {
                new FeedbackSubmitTask(activity, location, queSize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AppUtils.showSnackbar(activity.parentView, activity.getString(R.string.error_no_connectivity));
            }
        }
    }
}
