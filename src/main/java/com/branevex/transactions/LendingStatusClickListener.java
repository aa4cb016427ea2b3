/*
 * Click handler that opens the lending status screen for one account, passing the account's full
 * id to the activity's intent factory.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.lending.LendingStatusActivity;

class LendingStatusClickListener implements View.OnClickListener {
    final AccountListAdapter host;
    final UserAccount account;
    LendingStatusClickListener(AccountListAdapter host, UserAccount account) {
        this.host = host;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        host.activity.startActivity(LendingStatusActivity.createIntent(host.activity, account.getFullAccountId()));

    }
}
