/*
 * Broadcast receiver tied to a ReimbursementsActivity. Whatever broadcast it receives, it only
 * writes an error-level log entry and leaves the activity untouched.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AddTxnReceiver extends BroadcastReceiver {

    final ReimbursementsActivity activity;

    AddTxnReceiver(ReimbursementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("WhizLib", "action_add_txn");
    }
}
