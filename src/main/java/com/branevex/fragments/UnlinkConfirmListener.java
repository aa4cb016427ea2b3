/*
 * Confirms unlinking a payment transaction from the selected bill. It closes the dialog, runs
 * UnlinkTransactionTask on the thread pool executor with the transaction, and logs an unlink
 * event.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.branevex.db.model.UserTransaction;

class UnlinkConfirmListener implements DialogInterface.OnClickListener {

  final UserBillHistoryFragment owner;
  final UserTransaction transaction;

  UnlinkConfirmListener(UserBillHistoryFragment ownerFrag,
                        UserTransaction txnDetails) {
    owner = ownerFrag;
    transaction = txnDetails;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    new UnlinkTransactionTask(owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, transaction);
    owner.baseActivity.logEvent("Unlink Bill Payment Txn");
  }
}
