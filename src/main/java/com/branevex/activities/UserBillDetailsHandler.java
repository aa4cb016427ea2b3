/*
 * Handler bound to the given looper that starts the bill-details tutorial on any message, telling
 * it whether this is the first load.
 */
package com.branevex.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UserBillDetailsHandler extends Handler {

    final UserBillDetailsActivity activity;


    UserBillDetailsHandler(UserBillDetailsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message contents are ignored.
        UserBillDetailsActivity.startTutorial(activity, activity.isFirstTimeLoad());
    }


}
