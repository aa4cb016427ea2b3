/*
 * Click handler on the accounts activity that opens the investment transaction screen for the
 * stored account. The intent is built from the activity's context field but started through the
 * activity itself.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.investment.InvestmentTransactionActivity;

class InvestmentTransactionOpenListener implements View.OnClickListener {
    final OldAllAccountDetailsActivity activity;
    final UserAccount account;

    InvestmentTransactionOpenListener(OldAllAccountDetailsActivity activity, UserAccount account) {
        this.activity = activity;
        this.account = account;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, InvestmentTransactionActivity.class)
                .putExtra("ARG_PRODUCT_ACCOUNT_ID", account.getId()));
    }
}
