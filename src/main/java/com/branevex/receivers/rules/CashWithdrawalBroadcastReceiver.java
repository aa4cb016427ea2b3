/*
 * Receiver whose broadcasts start CashWithdrawalRuleEngineService, holding a wake lock, through
 * the base receiver's onReceive.
 */
package com.branevex.receivers.rules;

import com.branevex.services.rules.CashWithdrawalRuleEngineService;

public class CashWithdrawalBroadcastReceiver extends BaseBroadcastReceiver {

    @Override
    protected String getServiceClassName() {
        return CashWithdrawalRuleEngineService.class.getName();
    }


}
