/*
 * Click handler that shows the sure_of_reminder message in a yes/no dialog; yes runs
 * ReminderConfirmListener, no runs ReminderCancelListener, and both reach the activity through
 * this listener.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.AppResources;

class ReminderClickListener implements View.OnClickListener {
    final SplitAccountTransactionsActivity activity;

    ReminderClickListener(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setMessage(AppResources.StringIds.sure_of_reminder).setPositiveButton(AppResources.StringIds.yes, new ReminderConfirmListener(this))
                .setNegativeButton(AppResources.StringIds.no, new ReminderCancelListener(this)).show();
    }
}
