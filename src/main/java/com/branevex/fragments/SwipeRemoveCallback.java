/*
 * Handles a swipe on a transaction row: it stages the transaction in pendingRemovals, removes it
 * from the visible rows and its month group, rebuilds header positions and totals, and shows the
 * undo snackbar. When the swipe empties a month, that month's header position is saved and
 * monthRemoved is set, so the undo click can restore the header.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.IndexListener;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.util.Collections;
import java.util.List;

class SwipeRemoveCallback implements IndexListener {
    final ReimbursableTransactionsFragment fragment;

    SwipeRemoveCallback(ReimbursableTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int dataIndex) {
        // Clears any earlier undo, so the coming snackbar dismissal will commit.
        fragment.undoPressed = false;
        UserTransaction txnDetail = fragment.headerAdapter.getTransaction(dataIndex);

        if (txnDetail != null) {
            fragment.lastRemoved = txnDetail;

            int key = dataIndex;
            // A later row can shift into an index that is already staged. With keys 3 and 5 taken,
            // a second swipe at 3 is stored under 6, so the first entry is not overwritten.
            if (fragment.pendingRemovals.containsKey(dataIndex)) {
                key =  Collections.max(fragment.pendingRemovals.keySet()) + 1;
            }

            fragment.pendingRemovals.put(key, txnDetail);
            fragment.visibleTransactions.remove(txnDetail);

            String monthKey = DateUtils2.format(txnDetail.getTxnDate(), "MMM yyyy");
            List txnsForCurrentMonth = fragment.transactionsByMonth.get(monthKey);
            // A month holding only this transaction loses its header entirely, rather than having
            // one row removed.
            if (txnsForCurrentMonth != null && txnsForCurrentMonth.size() == 1) {
                int monthPos = fragment.monthPositions.get(monthKey);

                fragment.removedMonthPositions.put(monthKey, monthPos);
                fragment.monthPositions.remove(monthKey);
                fragment.transactionsByMonth.remove(monthKey);

                // Removing the last month shows only the empty layout, without rebuilding the
                // adapters.
                if (fragment.monthPositions != null && fragment.monthPositions.size() == 0) {
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                    fragment.netAmountContainer.setVisibility(View.GONE);
                } else {
                    fragment.recomputeMonthPositions();
                    fragment.headerAdapter.setPositionMaps(fragment.monthPositions, fragment.monthAmountsByPosition);
                    fragment.adapter.setData(fragment.visibleTransactions, fragment.accountsById);
                    fragment.transactionList.setAdapter(fragment.headerAdapter);
                    fragment.headerAdapter.refreshAdapters();
                    fragment.adjustTotal(txnDetail, false);
                }

                fragment.monthRemoved = true;
            } else {
                if (txnsForCurrentMonth != null) {
                    txnsForCurrentMonth.remove(txnDetail);
                    fragment.transactionsByMonth.put(monthKey, txnsForCurrentMonth);
                }

                fragment.removeEmptyMonths();
                fragment.recomputeMonthPositions();
                fragment.adjustTotal(txnDetail, false);
                fragment.headerAdapter.setPositionMaps(fragment.monthPositions, fragment.monthAmountsByPosition);
                fragment.adapter.setData(fragment.visibleTransactions, fragment.accountsById);
                fragment.transactionList.setAdapter(fragment.headerAdapter);
                fragment.headerAdapter.refreshAdapters();
            }

            // A snackbar already on screen is shown again rather than replaced by a new one.
            if (fragment.undoSnackbar != null && fragment.undoSnackbar.getView().isShown()) {
                fragment.undoSnackbar.show();
            } else {
                fragment.showUndoSnackbar();
            }
        }
    }
}
