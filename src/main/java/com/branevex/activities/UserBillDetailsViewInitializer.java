/*
 * Looks up the bill-settings action view and stores it on the activity, then sends an empty
 * message 0 to the activity's mainHandler.
 */
package com.branevex.activities;

import com.branevex.AppResources;

class UserBillDetailsViewInitializer implements Runnable {


    final UserBillDetailsActivity activity;

    
    UserBillDetailsViewInitializer(UserBillDetailsActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public void run() {
        activity.manageBillsView = activity.findViewById(AppResources.ViewIds.action_bill_settings);
        activity.mainHandler.sendEmptyMessage(0);
    }
}
