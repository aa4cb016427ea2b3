/*
 * On click, opens InvestmentDebitCardIntroActivity from the adapter's activity with the account's
 * folio number, then logs the debit card intro action as Success when an action listener is set.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.InvestmentDebitCardIntroActivity;
import com.branevex.db.model.UserAccount;

class DebitCardIntroClickListener implements View.OnClickListener {
    final InvestmentProductsAdapter adapter;
    final UserAccount account;

    DebitCardIntroClickListener(InvestmentProductsAdapter adapter, UserAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, InvestmentDebitCardIntroActivity.class);
        // Same extra key as the other debit-card listeners.
        intent.putExtra("extra_folio_number", account.getFolioNumber());
        adapter.activity.startActivity(intent);
        // Logging runs after startActivity and only when a listener exists; opening the screen
        // never depends on it.
        if (adapter.actionListener != null) {
            adapter.actionListener.logAction("debit card intro", "Success");
        }
    }
}
