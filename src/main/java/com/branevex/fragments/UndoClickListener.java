/*
 * Restores the most recently swiped transaction when the snackbar's undo action is clicked, then
 * saves the other pending swipes. It finds the selection entry matching lastSelected and puts the
 * transaction back into the fragment's list. It then patches header positions and totals in place.
 * If the month still existed, later headers shift by one row. If the swipe had emptied the month,
 * the month header and its row go back and the headers after them shift by two. The undone entry
 * leaves selectedTransactions, and the rest go to markNotReimbursed.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class UndoClickListener implements View.OnClickListener {

    final ReimbursedTransactionsFragment fragment;

    UndoClickListener(ReimbursedTransactionsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The snackbar is dismissed when its action is clicked, so AttachListener will fire. This
        // flag makes it skip its save, which this method does at the end instead.
        fragment.undoInProgress = true;

        // Stays -1 when no entry matches lastSelected; then nothing is removed or saved at the
        // end.
        int key = -1;
        for (Map.Entry<Integer, UserTransaction> entry : fragment.selectedTransactions.entrySet()) {

            if (entry.getKey() > -1) {
                UserTransaction restoredTransaction = entry.getValue();
                // Only the entry for the last swipe is restored; earlier swipes stay pending.
                if (restoredTransaction.getId() == fragment.lastSelected.getId()) {

                    key = entry.getKey();

                    int posInTransactions;

                    // restore to master at adapter position
                    posInTransactions = fragment.toTransactionPosition(
                            entry.getKey());

                    // The stored key is an adapter position turned into a list index. It is capped
                    // at the list size so add stays in bounds: index 9 on a 5-element list inserts
                    // at the end.
                    if (posInTransactions > fragment.transactions.size()) {
                        posInTransactions = fragment.transactions.size();
                    }

                    fragment.transactions.add(posInTransactions, restoredTransaction);

                    // The month still has its header: the row goes back into its bucket and every
                    // later header moves down one row.
                    if (!fragment.monthEmptied) {
                        // restore to adapter under same month
                        String key2 = DateUtils2.formatDate(restoredTransaction.getTxnDate(),
                                "MMM yyyy");
                        List<UserTransaction> transactions2 = fragment.transactionsByMonth.get(key2);
                        if (transactions2 != null) {
                            transactions2.add(restoredTransaction);
                            fragment.transactionsByMonth.put(key2, transactions2);
                        }

                        int position = fragment.monthPositions.get(key2);

                        // move subsequent months ahead by increasing position by 1
                        for (Entry<String, Integer> entry2 : fragment.monthPositions.entrySet()) {
                            // Only values are replaced here, so iterating the same map stays
                            // valid.
                            if (entry2.getValue() > position) {
                                fragment.monthPositions.put(entry2.getKey(), entry2.getValue() + 1);
                            }
                        }

                        // headerTexts is a ConcurrentHashMap, so keys can be removed while
                        // iterating it here.
                        Map<Integer, String> shiftedHeaders = new HashMap<Integer, String>();
                        // Shifted keys are gathered in a separate map and merged after the loop,
                        // so a moved key is not seen and shifted again.
                        for (Entry<Integer, String> entry2 : fragment.headerTexts.entrySet()) {
                            if (entry2.getKey() > position) {
                                shiftedHeaders.put(entry2.getKey() + 1,
                                        entry2.getValue());
                                fragment.headerTexts.remove(entry2.getKey());
                            }
                        }
                        fragment.headerTexts.putAll(shiftedHeaders);

                        // The total is recomputed from the bucket that now holds the restored
                        // transaction.
                        List<UserTransaction> monthTransactions = fragment.transactionsByMonth.get(key2);
                        double total = 0;
                        if (monthTransactions != null) {
                            for (UserTransaction txn : monthTransactions) {
                                total = total + txn.getAmount();
                            }
                        }

                        // stitch up the elements
                        fragment.headerTexts.put(position,
                                AppUtils.getSecondaryNumberFormat().format(total));

                        fragment.adapter.setData(fragment.transactions, fragment.accountsById);
                        fragment.transactionList.setAdapter(fragment.sectionedAdapter);


                        fragment.sectionedAdapter.setHeaders(
                                fragment.monthPositions, fragment.headerTexts);

                        fragment.sectionedAdapter.refreshAll();
                    }

                    // Only one entry is restored per click.
                    break;
                }
            }
        }

        // The last swipe emptied this month, so its header and single row come back at the saved
        // header position.
        if (fragment.monthEmptied) {
            String month = DateUtils2.formatDate(fragment.lastSelected.getTxnDate(), "MMM yyyy");

            // This restores the month separator and transaction
            // to the position of the month that was deleted from
            // the adapter and shifts down the subsequent elements
            int position = -1;

            for (Entry<String, Integer> entry : fragment.removedMonthPositions.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(month)) {
                    position = entry.getValue();
                    break;
                }
            }

            // Without a saved position, the month header and bucket are not rebuilt, though the
            // row is already back in transactions.
            if (position != -1) {
                // Only when another header now sits at the saved position are it and all later
                // headers moved two places, one for the header and one for the row. With saved
                // position 4, a header at 4 moves to 6.
                if (fragment.monthPositions.containsValue(position)) {
                    for (Entry<String, Integer> entry : fragment.monthPositions.entrySet()) {
                        if (entry.getValue() >= position) {
                            fragment.monthPositions.put(entry.getKey(), entry.getValue() + 2);
                        }
                    }
                }

                fragment.monthPositions.put(month, position);

                // The month's bucket is rebuilt with just the restored transaction.
                List<UserTransaction> transactions2 = new ArrayList<UserTransaction>();
                transactions2.add(fragment.lastSelected);
                fragment.transactionsByMonth.put(month, transactions2);

                int position2 = fragment.monthPositions.get(month);
                // move subsequent months ahead by increasing position by 2
                Map<Integer, String> shiftedHeaders = new HashMap<Integer, String>();
                // Header texts at or after the restored position also move two places and are
                // merged after the loop, as above.
                for (Entry<Integer, String> entry2 : fragment.headerTexts.entrySet()) {
                    if (entry2.getKey() >= position2) {
                        shiftedHeaders.put(entry2.getKey() + 2,
                                entry2.getValue());
                        fragment.headerTexts.remove(entry2.getKey());
                    }
                }
                fragment.headerTexts.putAll(shiftedHeaders);

                List<UserTransaction> monthTransactions = fragment.transactionsByMonth.get(month);
                double total = 0;
                if (monthTransactions != null) {
                    for (UserTransaction txn : monthTransactions) {
                        total = total + txn.getAmount();
                    }
                }

                // stitch up the elements
                fragment.headerTexts.put(position2,
                        AppUtils.getSecondaryNumberFormat().format(total));

                // Hides the empty layout shown when the swipe had removed the last month.
                if (fragment.noDataLayout.isShown()) {
                    fragment.noDataLayout.setVisibility(View.GONE);
                }

                fragment.adapter.setData(fragment.transactions, fragment.accountsById);
                fragment.sectionedAdapter.setHeaders(fragment.monthPositions,
                        fragment.headerTexts);

                fragment.adapter.setData(fragment.transactions, fragment.accountsById);
                fragment.transactionList.setAdapter(fragment.sectionedAdapter);

                fragment.sectionedAdapter.refreshAll();
            }

            // Reset so a later undo takes the first path unless another swipe empties a month.
            fragment.monthEmptied = false;
        }

        // The undone entry is dropped and all remaining pending swipes are saved now, because the
        // snackbar's detach will skip them while undoInProgress is set.
        if (key != -1 && fragment.selectedTransactions.size() > 0) {
            fragment.selectedTransactions.remove(key);
            ArrayList<UserTransaction> reimbursablesSoFar =
                    new ArrayList<UserTransaction>();
            for (UserTransaction transaction : fragment.selectedTransactions.values()) {
                reimbursablesSoFar.add(transaction);
            }
            if (reimbursablesSoFar.size() > 0) {
                fragment.markNotReimbursed(reimbursablesSoFar);
            }
        }

    }
}
