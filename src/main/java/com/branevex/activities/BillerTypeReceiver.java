/*
 * Applies a broadcast biller type id to the biller screen: a positive id is looked up in
 * DataCache, isCreditCard is set when the loaded type's id is 1, and unverifyUser is called.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.cache.DataCache;

class BillerTypeReceiver extends BroadcastReceiver {

    final EditUserBillerActivity activity;

    BillerTypeReceiver(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, which skips the lookup;
            // initialTypeId is still overwritten.
            this.activity.initialTypeId = extras.getInt("biller_type_id");
            if (this.activity.initialTypeId > 0) {
                DataCache cache = DataCache.getInstance(context);
                this.activity.billerType = cache.getBillerType(String.valueOf(this.activity.initialTypeId));
                this.activity.isCreditCard = this.activity.billerType.getId() == 1;
                this.activity.unverifyUser();
            }
        }
    }
}
