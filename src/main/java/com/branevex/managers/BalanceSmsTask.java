/*
 * Runs the SmsBankingTask flow with the BALANCE template type; its cancelProgress override only
 * passes the call through to the parent.
 */
package com.branevex.managers;

import com.branevex.activities.BaseActivity;

public class BalanceSmsTask extends SmsBankingTask {

    public BalanceSmsTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getTemplateType() {
        return "BALANCE";
    }

    @Override
    public void cancelProgress() {
        super.cancelProgress();
    }
}
