/*
 * Runnable that finds the account settings action view and stores it in the activity's field, then
 * sends an empty message to the activity's handler.
 */
package com.branevex.activities;

import com.branevex.R;

class ActionViewLoader implements Runnable {
    final OldAllAccountDetailsActivity activity;

    ActionViewLoader(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.manageAccountsView = this.activity.findViewById(R.id.action_account_settings);
        this.activity.handler.sendEmptyMessage(0);
    }
}
