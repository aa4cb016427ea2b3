/*
 * Opens the feedback view for one CashWdlLocation. It logs a "Feedback" action, then passes the
 * view built by createFeedbackView to the activity's showSheet, with 38 as the first argument.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.db.model.CashWdlLocation;

class FeedbackClickListener implements View.OnClickListener{
    final AtmLocatorMapActivity activity;
    final CashWdlLocation location;


    FeedbackClickListener(AtmLocatorMapActivity activity, CashWdlLocation location){
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Feedback");
        activity.logEvent("Find Cash Atm Details", bundle);

        activity.showSheet(38, activity.createFeedbackView(location));
    }
}
