/*
 * Handler bound to a given looper that, for any message it receives, asks the accounts activity to
 * show its tutorial, passing whether this is its first load.
 */
package com.branevex.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AccountLoadHandler extends Handler {
    final OldAllAccountDetailsActivity activity;

    AccountLoadHandler(OldAllAccountDetailsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.showTutorial(this.activity.isFirstTimeLoad());
    }
}
