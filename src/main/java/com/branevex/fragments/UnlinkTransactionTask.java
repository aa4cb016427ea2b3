/*
 * Detaches one payment transaction from the history fragment's selected bill on a background
 * thread. It clears the bill's off-transaction id if that id points at the transaction, and takes
 * the transaction's id out of the bill's comma-separated debit list. When no debit transactions
 * remain, it marks the bill active. It then resets the transaction's bill payment id to -1, saves
 * both records and has the fragment reload.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.util.Iterator;
import java.util.List;
import com.branevex.db.model.UserBill;

class UnlinkTransactionTask extends AsyncTask<UserTransaction, Void, Void> {

  final UserBillHistoryFragment owner;

  UnlinkTransactionTask(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  protected Void doInBackground(UserTransaction... transactions) {
    ConnectionSource connectionSource =
            owner.getConnection();
    try {
      // With no connection nothing is changed, but onPostExecute still reloads the fragment.
      if (connectionSource != null) {
        UserTransaction txnDetails = transactions[0];

        if (owner.selectedBill.getOffTransactionId() == txnDetails.getId()) {
          owner.selectedBill.setOffTransactionId(0);
        }
        String debitList = owner.selectedBill.getDebitTxnList();
        if (StringUtils.isNotEmpty(debitList)) {
          // A list with no comma is taken to hold only this transaction, so it is cleared without
          // comparing ids.
          if (!debitList.contains(",")) {
            // If this is the only transaction
            owner.selectedBill.setDebitTxnList(null);
            owner.selectedBill.setStatus(UserBill.STATUS_ACTIVE);
          } else {
            // Example: the list "7,12,30" with id 12 splits to 7, 12 and 30, drops 12 and is saved
            // as the join of 7 and 30, and the bill keeps its current status.
            if (debitList.contains(
                    String.valueOf(txnDetails.getId()))) {
              // if it contains the transaction
              List<String> currentList = AppUtils.splitCsv(
                      debitList);
              // then remove the matching txn
              Iterator<String> iter = currentList.iterator();
              while (iter.hasNext()) {
                String next = iter.next();
                if (next.equalsIgnoreCase(
                        String.valueOf(txnDetails.getId()))) {
                  iter.remove();
                }
              }
              // and join back the remaining txns
              if (!currentList.isEmpty()) {
                String updatedList = AppUtils
                        .joinWithComma(currentList);
                owner.selectedBill.setDebitTxnList(updatedList);
              } else {
                owner.selectedBill.setDebitTxnList(null);
                owner.selectedBill.setStatus(UserBill.STATUS_ACTIVE);
              }
            }
          }
        } else {
          // An empty debit list also returns the bill to active.
          owner.selectedBill.setStatus(UserBill.STATUS_ACTIVE);
        }

        txnDetails.setBillPaymentId(-1);
        DaoFactory.getUserTransactionDao(connectionSource).
                update(txnDetails);
        DaoFactory.getUserBillDao(connectionSource).update(owner.selectedBill);
      }
    } catch (Exception e) {
      // Any failure, including a database error, is only logged, and onPostExecute still reloads
      // the fragment.
      Log.e("UserBillsHistoryFragment", "Error while updating debit txn", e);
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    owner.startLoading();
  }
}
