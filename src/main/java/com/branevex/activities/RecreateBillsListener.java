/*
 * Dialog confirm handler that asks for a bill reload through a broadcast, which receivers
 * registered for "com.branevex.NEW_MESSAGES" pick up.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.branevex.resources.StringIds;

/**
 * Confirms a bill reload: hides the view, logs, shows a toast and broadcasts
 * "com.branevex.NEW_MESSAGES" with reload_bills set to true.
 */
class RecreateBillsListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final View view;

    RecreateBillsListener(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog and a null view are each skipped on their own, and the event, toast and
        // broadcast still go out.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        activity.logEvent("Recreate Bills");
        Toast.makeText(activity.context, StringIds.bills_will_reload, Toast.LENGTH_LONG).show();
        Log.i("AppLib", "Sending the New_MESSAGES broadcast...");
        Intent intent = new Intent("com.branevex.NEW_MESSAGES");
        intent.putExtra("reload_bills", true);
        // The broadcast is implicit and is sent through activity.context, so any receiver
        // registered for that action gets reload_bills=true.
        activity.context.sendBroadcast(intent);
    }
}
