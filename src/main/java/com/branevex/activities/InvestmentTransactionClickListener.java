/*
 * Click handler that opens the investment transaction screen for one account, passing the
 * account's id under ARG_PRODUCT_ACCOUNT_ID. The id is read at click time, so later changes to the
 * account object are picked up.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.investment.InvestmentTransactionActivity;

final class InvestmentTransactionClickListener implements View.OnClickListener {

    final BaseActivity activity;
    final UserAccount account;

    InvestmentTransactionClickListener(final BaseActivity activity, final UserAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(
                new Intent(activity, InvestmentTransactionActivity.class)
                        .putExtra("ARG_PRODUCT_ACCOUNT_ID", account.getId()));
    }

}
