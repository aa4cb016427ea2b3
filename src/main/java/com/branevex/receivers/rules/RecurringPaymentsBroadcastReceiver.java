/*
 * Receiver whose broadcasts start RecurringPaymentsService, holding a wake lock, through the base
 * receiver's onReceive.
 */
package com.branevex.receivers.rules;

import com.branevex.services.rules.RecurringPaymentsService;

public class RecurringPaymentsBroadcastReceiver extends BaseBroadcastReceiver {

    @Override
    protected String getServiceClassName() {
        return RecurringPaymentsService.class.getName();
    }

}
