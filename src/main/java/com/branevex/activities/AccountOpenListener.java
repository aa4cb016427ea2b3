/*
 * Click handler for an account row that opens a transaction screen for the stored filter, choosing
 * which screen from the account's type.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.UserAccount;

class AccountOpenListener implements View.OnClickListener {
    final OldAllAccountDetailsActivity activity;
    final UserAccount account;
    final String filter;

    AccountOpenListener(OldAllAccountDetailsActivity activity, UserAccount account, String filter) {
        this.activity = activity;
        this.account = account;
        this.filter = filter;
    }

    public void onClick(View v) {
        Intent intent;
        // The type check ignores case, so "USER" also goes to the split screen; the return keeps
        // the generic account screen from starting as well.
        if ("user".equalsIgnoreCase(this.account.getType())) {
            intent = new Intent(this.activity, SplitAccountTransactionsActivity.class);
            intent.putExtra("PROPERTY_SPLIT_USER_ACCOUNT_ID", this.filter);
            this.activity.startActivity(intent);
            return;
        }
        intent = new Intent(this.activity, AccountTransactionsActivity.class);
        intent.putExtra("viewType", "account");
        intent.putExtra("filter", this.filter);
        this.activity.startActivity(intent);
    }
}
