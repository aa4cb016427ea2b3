/*
 * Clears the activity's noDataFlag on any broadcast. It does not refresh any view itself.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OldSummaryResetReceiver extends BroadcastReceiver {

    final OldSummaryActivity activity;

    OldSummaryResetReceiver(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.noDataFlag = false;
    }

}
