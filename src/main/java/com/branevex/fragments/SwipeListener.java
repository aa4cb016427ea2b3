/*
 * Handles a swipe on a reimbursed row. It records the transaction as pending, removes it from the
 * fragment's list and month bucket, recomputes the headers, rebinds the adapter, and shows the
 * undo snackbar. Whether the swipe emptied a month goes into monthEmptied, and that month's old
 * header position into removedMonthPositions, for UndoClickListener to read back.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.OnItemActionListener;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class SwipeListener implements OnItemActionListener {

    final ReimbursedTransactionsFragment fragment;

    SwipeListener(ReimbursedTransactionsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int pos) {

        // A new swipe ends any undo state, so the next snackbar detach saves the selection again.
        fragment.undoInProgress = false;

        UserTransaction selectedTransaction = fragment.sectionedAdapter.getTransaction(pos);
        if (selectedTransaction != null) {
            // mark as selected in map
            fragment.lastSelected = selectedTransaction;
            // The key is normally the adapter position. If an earlier swipe already used it, as
            // happens once rows shift up, the key is one above the largest key: keys {3} and a new
            // swipe at 3 give key 4.
            int key = -1;
            if (fragment.selectedTransactions.containsKey(pos)) {
                key = Collections.max(fragment.selectedTransactions.keySet());
                key = key + 1;
            } else {
                key = pos;
            }
            fragment.selectedTransactions.put(key, selectedTransaction);

            // remove from master
            fragment.transactions.remove(selectedTransaction);

            // remove from section under same month as the transaction.
            // if that is the only transaction in that month, then delete
            // month and month separator from the adapter
            String txnMonth = DateUtils2.formatDate(selectedTransaction.getTxnDate(), "MMM yyyy");
            List<UserTransaction> monthTransactions = fragment.transactionsByMonth.get(txnMonth);

            // This was the month's only row, so its header goes too, and its position is kept for
            // undo.
            if (monthTransactions != null &&
                    monthTransactions.size() == 1) {
                int monthPosition = fragment.monthPositions.get(txnMonth);
                fragment.removedMonthPositions.put(txnMonth, monthPosition);

                fragment.monthPositions.remove(txnMonth);
                fragment.transactionsByMonth.remove(txnMonth);

                // With no month left, only the empty layout is shown and the list is not rebound.
                if (fragment.monthPositions.size() == 0) {
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                }else{

                    fragment.computeHeaderPositions();
                    fragment.sectionedAdapter.setHeaders(fragment.monthPositions,
                            fragment.headerTexts);

                    fragment.adapter.setData(fragment.transactions, fragment.accountsById);

                    fragment.transactionList.setAdapter(fragment.sectionedAdapter);

                    fragment.sectionedAdapter.refreshAll();
                }

                fragment.monthEmptied = true;
            } else {
                fragment.monthEmptied = false;
                // The month keeps other rows, so only this transaction leaves its bucket.
                if(monthTransactions != null) {
                    monthTransactions.remove(selectedTransaction);
                    fragment.transactionsByMonth.put(txnMonth, monthTransactions);
                }

                // removing dates of those months with no transactions
                Iterator<Date> iterator = fragment.months.iterator();
                while (iterator.hasNext()) {
                    Date month = iterator.next();
                    String key2 = PeriodFragment.getPeriodKey("month", month, null);
                    List<UserTransaction> monthTaxTransactions = fragment.transactionsByMonth.get(key2);

                    if (monthTaxTransactions == null || monthTaxTransactions.isEmpty()) {
                        iterator.remove();
                        fragment.transactionsByMonth.remove(key2);
                    }
                }

                // Headers after this month move up one row once the row is gone, and this month's
                // total drops.
                fragment.computeHeaderPositions();
                fragment.sectionedAdapter.setHeaders(fragment.monthPositions,
                        fragment.headerTexts);

                fragment.adapter.setData(fragment.transactions, fragment.accountsById);

                fragment.transactionList.setAdapter(fragment.sectionedAdapter);

                fragment.sectionedAdapter.refreshAll();
            }

            // A snackbar still on screen is shown again; otherwise a new one is made with a new
            // AttachListener.
            if (fragment.undoSnackbar != null && fragment.undoSnackbar.getView().isShown()) {
                fragment.undoSnackbar.show();
            } else {
                fragment.showUndoSnackbar();
            }
        }
    }

}
