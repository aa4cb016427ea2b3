/*
 * Shows the history fragment's unlink dialog for the transaction captured when this listener was
 * built, so the dialog always acts on that transaction.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.db.model.UserTransaction;

class TransactionInfoClickListener implements View.OnClickListener {

  final UserBillHistoryFragment owner;
  final UserTransaction transaction;

  TransactionInfoClickListener(UserBillHistoryFragment ownerFrag,
                               UserTransaction txnDetails) {
    owner = ownerFrag;
    transaction = txnDetails;
  }

  @Override
  public void onClick(View v) {
    owner.buildUnlinkDialog(transaction).show();
  }
}
