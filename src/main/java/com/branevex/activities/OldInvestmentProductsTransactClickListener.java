/*
 * Opens InvestmentTransactionActivity for the user account bound at construction, passing the
 * account id under ARG_PRODUCT_ACCOUNT_ID. Unlike the product click handlers, it logs no analytics
 * event.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.investment.InvestmentTransactionActivity;

class OldInvestmentProductsTransactClickListener implements View.OnClickListener {

    final OldInvestmentProductsActivity activity;
    final UserAccount account;

    OldInvestmentProductsTransactClickListener(OldInvestmentProductsActivity activity, UserAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InvestmentTransactionActivity.class);
        intent.putExtra("ARG_PRODUCT_ACCOUNT_ID", account.getId());
        activity.startActivity(intent);
    }

}
