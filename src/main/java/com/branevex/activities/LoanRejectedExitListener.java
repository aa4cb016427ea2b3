/*
 * Click listener that finishes the loan-rejected activity it holds, closing that screen.
 */
package com.branevex.activities;

import android.view.View;

class LoanRejectedExitListener
  implements android.view.View.OnClickListener
{
	final LendLoanRejectedActivity activity;
  LoanRejectedExitListener(LendLoanRejectedActivity loanRejectedActivity)
  {
      this.activity = loanRejectedActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    activity.finish();
  }
}
