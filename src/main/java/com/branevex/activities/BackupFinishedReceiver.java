package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.branevex.utils.StringUtils;

/**
 * Shows the "subtitle" extra as a long toast for a "com.branevex.backup.finished" broadcast. The
 * action match ignores case, and a missing or empty action or subtitle shows nothing.
 */
class BackupFinishedReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    BackupFinishedReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && StringUtils.isNotEmpty(intent.getAction())
                && intent.hasExtra("subtitle") && StringUtils.isNotEmpty(intent.getStringExtra("subtitle"))
                && intent.getAction().equalsIgnoreCase("com.branevex.backup.finished")) {
            Toast.makeText(context, intent.getStringExtra("subtitle"), Toast.LENGTH_LONG).show();
        }
    }
}
