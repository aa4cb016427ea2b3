/*
 * Receiver whose broadcasts start UserBillsRuleEngineService as a wakeful service.
 */
package com.branevex.receivers.rules;

import android.content.Context;
import android.content.Intent;

import com.branevex.services.rules.UserBillsRuleEngineService;

public class BillsBroadcastReceiver extends BaseBroadcastReceiver {

    /**
     * Only delegates to the base receiver, so it behaves like the other rule receivers.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    protected String getServiceClassName() {
        return UserBillsRuleEngineService.class.getName();
    }

}
