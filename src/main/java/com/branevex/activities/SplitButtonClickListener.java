/*
 * Click handler for the split button that shows an intro dialog the first time, tracked by the
 * SHOW_SPLIT_INTRO preference (default true), and otherwise calls updateFilterText at once.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.AppResources;
import com.branevex.AppUtils;

class SplitButtonClickListener implements View.OnClickListener {
    final EditNeoTransactionActivity activity;

    SplitButtonClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.getBoolPref(activity.context, "SHOW_SPLIT_INTRO", true)) {
            AlertDialog.Builder builder =  new AlertDialog.Builder(activity.context);
            View dialogView = activity.getLayoutInflater().inflate(AppResources.LayoutRes.dialog_split_intro, null);
            builder.setView(dialogView);
            builder.setCancelable(false);
            builder.setOnCancelListener(new SplitIntroCancelListener2(this));
            AlertDialog alertDialog = builder.create();
            // The OK listener needs the created dialog in order to dismiss it, so it is attached
            // after create().
            dialogView.findViewById(AppResources.ViewIds.dialog_ok).setOnClickListener(new SplitIntroOkListener2(this, alertDialog));
            alertDialog.show();
            // Cleared right after showing, so later clicks skip the intro; closing it through OK
            // or cancel still reaches updateFilterText.
            AppUtils.putBoolPref(activity.context, "SHOW_SPLIT_INTRO", false);
        } else {
            activity.updateFilterText();
        }
    }
}
