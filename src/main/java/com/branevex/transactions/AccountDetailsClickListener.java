/*
 * Click handler for a header row's scheme name or info icon. It opens a ProductTourDialogFragment
 * for the captured account's product id and shows it through the adapter activity's support
 * fragment manager.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.dialogs.ProductTourDialogFragment;

class AccountDetailsClickListener implements View.OnClickListener {
    final InvestmentTxnAdapter adapter;
    final UserAccount account;

    AccountDetailsClickListener(final InvestmentTxnAdapter a, final UserAccount ua) {
        this.adapter = a;
        this.account = ua;
    }

    @Override
    public void onClick(View v) {
        ProductTourDialogFragment.newInstance(
                "", account.getProductId(), "").show(
                adapter.activity.getSupportFragmentManager(),
                "");

    }
}
