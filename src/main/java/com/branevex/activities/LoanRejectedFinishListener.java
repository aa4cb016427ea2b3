/*
 * Click listener that finishes the held loan-rejected activity when its view is tapped.
 */
package com.branevex.activities;

import android.view.View;

class LoanRejectedFinishListener implements android.view.View.OnClickListener
{
    final LendLoanRejectedActivity activity;

    LoanRejectedFinishListener(LendLoanRejectedActivity loanRejectedActivity)
    {
        this.activity = loanRejectedActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
