/*
 * Click handler that swaps an account's balance label for an edit field prefilled with the bank
 * balance, then starts a new thread that scrolls the field into view.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branevex.db.model.UserAccount;

class BalanceEditClickListener implements View.OnClickListener {
    final OldAllAccountDetailsActivity activity;
    final UserAccount account;
    final TextView balanceView;
    final EditText balanceEdit;

    BalanceEditClickListener(OldAllAccountDetailsActivity activity, TextView balanceView, UserAccount account, EditText balanceEdit) {
        this.activity = activity;
        this.balanceView = balanceView;
        this.account = account;
        this.balanceEdit = balanceEdit;
    }

    public void onClick(View v) {
        this.balanceView.setVisibility(View.GONE);
        // A zero current balance shows 0.0 without reading the as-of-now balance. The
        // "credit-card" match is case-sensitive and negates the value, so 250.0 shows as -250.0.
        double bankBal = 0.0d;
        if (this.account.getCurrentBalance() != 0.0d) {
            bankBal = this.account.getBankBalanceAsOfNow();
        }
        if ("credit-card".equals(this.account.getType())) {
            bankBal *= -1.0d;
        }
        this.balanceEdit.setText(bankBal + "");
        this.balanceEdit.setVisibility(View.VISIBLE);
        this.balanceEdit.requestFocus();
        new Thread(new ScrollToViewRunnable(this)).start();
    }
}
