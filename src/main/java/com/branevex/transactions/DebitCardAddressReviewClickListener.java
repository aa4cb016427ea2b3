/*
 * On click, opens InvestmentDebitCardAddressReviewActivity from the adapter's activity with the
 * account's folio number, then logs the debit card address review action as Success when an action
 * listener is set.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.InvestmentDebitCardAddressReviewActivity;
import com.branevex.db.model.UserAccount;

class DebitCardAddressReviewClickListener implements View.OnClickListener {
    final InvestmentProductsAdapter adapter;
    final UserAccount account;

    DebitCardAddressReviewClickListener(InvestmentProductsAdapter adapter, UserAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, InvestmentDebitCardAddressReviewActivity.class);
        // Every debit-card listener in this package passes the folio under this same key.
        intent.putExtra("extra_folio_number", account.getFolioNumber());
        adapter.activity.startActivity(intent);
        // The listener is optional; without it the screen still opens and only the log is skipped.
        if (adapter.actionListener != null) {
            adapter.actionListener.logAction("debit card address review", "Success");
        }
    }
}
