/*
 * Runs the SmsBankingTask flow with REGISTRATION, the one type whose missing template triggers the
 * summary redirect.
 */
package com.branevex.managers;

import com.branevex.activities.BaseActivity;

public class RegistrationSmsTask extends SmsBankingTask {

    public RegistrationSmsTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getTemplateType() {
        return "REGISTRATION";
    }
}
