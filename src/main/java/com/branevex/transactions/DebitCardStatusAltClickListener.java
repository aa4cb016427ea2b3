/*
 * On click, opens InvestmentDebitCardStatusActivity with the account's folio number and logs debit
 * card status as Success, matching DebitCardStatusClickListener and
 * DebitCardStatusSecondClickListener step for step.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.InvestmentDebitCardStatusActivity;
import com.branevex.db.model.UserAccount;

class DebitCardStatusAltClickListener implements View.OnClickListener {
    final InvestmentProductsAdapter adapter;
    final UserAccount account;

    DebitCardStatusAltClickListener(InvestmentProductsAdapter adapter, UserAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, InvestmentDebitCardStatusActivity.class);
        // Same extra key as the other debit-card listeners.
        intent.putExtra("extra_folio_number", account.getFolioNumber());
        adapter.activity.startActivity(intent);
        // The label equals the other two status listeners', so the log cannot tell which one
        // fired.
        if (adapter.actionListener != null) {
            adapter.actionListener.logAction("debit card status", "Success");
        }
    }
}
