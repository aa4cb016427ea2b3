/*
 * Receives the SplitLinkTask result and stores it, cast, as the fragment's split transaction,
 * which may be null. It then shows the list that the same task filled.
 */
package com.branevex.fragments;

import com.branevex.db.model.SplitTransaction;
import com.branevex.tasks.TaskResultListener;

import java.util.List;

class SplitTransactionLoadCallback implements TaskResultListener {
    final LinkTransactionDialogFragment fragment;
    final List transactions;

    SplitTransactionLoadCallback(LinkTransactionDialogFragment fragment, List transactions) {
        this.fragment = fragment;
        this.transactions = transactions;
    }

    @Override
    public void onResult(Object data) {
        fragment.splitTransaction = (SplitTransaction) data;
         fragment.showTransactions(transactions);
     }
}
