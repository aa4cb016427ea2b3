/*
 * Runs the SmsBankingTask flow with CC_BALANCE as the template type used to load the bank's SMS
 * template.
 */
package com.branevex.managers;

import com.branevex.activities.BaseActivity;

public class CreditCardBalanceSmsTask extends SmsBankingTask {

    public CreditCardBalanceSmsTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getTemplateType() {
        return "CC_BALANCE";
    }
}
