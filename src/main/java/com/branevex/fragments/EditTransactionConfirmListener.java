/*
 * Closes the confirmation dialog and opens the transaction edit screen for the captured
 * transaction. The screen is started from the history fragment itself, so the fragment receives
 * the result.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.model.UserTransaction;

class EditTransactionConfirmListener implements DialogInterface.OnClickListener {

  final UserBillHistoryFragment owner;
  final UserTransaction transaction;

  EditTransactionConfirmListener(UserBillHistoryFragment ownerFrag,
                                 UserTransaction txnDetails) {
    owner = ownerFrag;
    transaction = txnDetails;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent editTxIntent = new Intent(owner.baseActivity,
      EditNeoTransactionActivity.class);
    editTxIntent.putExtra("txnId", transaction.getId());
    editTxIntent.putExtra("source", "UserBill History");
    // The result comes back to the fragment's onActivityResult with request code 999.
    owner.startActivityForResult(editTxIntent, 999);

  }
}
