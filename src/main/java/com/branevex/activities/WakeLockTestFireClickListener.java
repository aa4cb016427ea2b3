/*
 * Test click handler that sends a broadcast for the entry chosen in the activity's spinner, so
 * each receiver can be triggered on demand. Indexes 0 to 3 target the daily alarm receiver with a
 * type extra. Indexes 4 to 7 each target one fixed receiver class. Higher indexes send an implicit
 * broadcast using the matching entry of actions.
 */
package com.branevex.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.branevex.receivers.DailyAlarmBroadcastReceiver;
import com.branevex.receivers.IncomingSmsBroadcastReceiver;
import com.branevex.receivers.PowerControlReceiver;
import com.branevex.receivers.PushAlarmBroadcastReceiver;
import com.branevex.receivers.SyncAlarmBroadcastReceiver;

class WakeLockTestFireClickListener implements View.OnClickListener {

    final WakeLockReleaseTestActivity activity;
    final String[] names;
    final String[] actions;

    
    WakeLockTestFireClickListener(WakeLockReleaseTestActivity activity,
            String[] names, String[] actions) {
        this.activity = activity;
        this.names = names;
        this.actions = actions;
    }

    
    @Override
    public void onClick(View v) {
        Intent intent;
        // Logged at error level under the activity's tag. names must have an entry at
        // selectedIndex, or this throws before anything is sent.
        Log.e(WakeLockReleaseTestActivity.wakeLockTag, "Firing for: " + names[activity.selectedIndex]);
        // A negative index would also match here, but the names lookup above throws first.
        if (activity.selectedIndex <= 3) {
            intent = new Intent(activity.context, DailyAlarmBroadcastReceiver.class);
            // Index 3 maps to type 40, while 0 to 2 map to 41 to 43.
            if (activity.selectedIndex == 0) {
                intent.putExtra("type", 41);
            } else if (activity.selectedIndex == 1) {
                intent.putExtra("type", 42);
            } else if (activity.selectedIndex == 2) {
                intent.putExtra("type", 43);
            } else if (activity.selectedIndex == 3) {
                intent.putExtra("type", 40);
            }
            activity.context.sendBroadcast(intent);
        } else if (activity.selectedIndex == 4) {
            activity.context.sendBroadcast(new Intent(activity.context, IncomingSmsBroadcastReceiver.class));
        } else if (activity.selectedIndex == 5) {
            activity.context.sendBroadcast(new Intent(activity.context, PushAlarmBroadcastReceiver.class));
        } else if (activity.selectedIndex == 6) {
            activity.context.sendBroadcast(new Intent(activity.context, PowerControlReceiver.class));
        } else if (activity.selectedIndex == 7) {
            activity.context.sendBroadcast(new Intent(activity.context, SyncAlarmBroadcastReceiver.class));
        } else {
            // actions must be at least as long as the spinner list; its entries 0 to 7 are not
            // used here.
            activity.context.sendBroadcast(new Intent(actions[activity.selectedIndex]));
        }
    }
}
