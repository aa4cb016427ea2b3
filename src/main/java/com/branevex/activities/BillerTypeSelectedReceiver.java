/*
 * Applies the biller type chosen in the picker to the activity's selectedBiller. A positive
 * biller_type_id extra updates the type and modification date and saves the biller through
 * billerDao.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.sql.SQLException;
import java.util.Date;

class BillerTypeSelectedReceiver extends BroadcastReceiver {

    final UserBillSettingsActivity activity;


    BillerTypeSelectedReceiver(UserBillSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle args = intent.getExtras();
        if (args != null) {
            int billerTypeId = args.getInt("biller_type_id");
            // getInt returns 0 when the extra is absent, so a missing or zero id skips the update.
            if (billerTypeId > 0) {
                try {
                    activity.selectedBiller.setBillerTypeId(billerTypeId);
                    activity.selectedBiller.setDateModified(new Date());
                    activity.billerDao.update(activity.selectedBiller);
                } catch (SQLException ex) {
                    Log.e("WhizLib", "Failed to update the BillerType selection");
                }
            }
        }
        // The selection is cleared and the list reloaded in every case, including failed saves.
        activity.selectedBiller = null;
        activity.initializeDataAsync();
    }
}
