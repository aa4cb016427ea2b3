/*
 * Undoes the latest swipe by putting lastRemoved back into the visible rows and its month,
 * shifting header positions and month totals to make room, and restoring the net total. It then
 * drops that transaction from pendingRemovals and saves the remaining staged ones right away,
 * because setting undoPressed stops the snackbar's dismissal from saving them.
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

class UndoClickListener2 implements View.OnClickListener {
    final ReimbursableTransactionsFragment fragment;

    UndoClickListener2(ReimbursableTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.undoPressed = true;

        int key = -1;
        for (Map.Entry<Integer, UserTransaction>ェントリ : fragment.pendingRemovals.entrySet()) {
            if (ェントリ.getKey() > -1) {
                UserTransaction removed = ェントリ.getValue();
                // Staged entries are matched to lastRemoved by id; key keeps the matched key so
                // the entry can be unstaged at the end.
                if (removed.getId() == fragment.lastRemoved.getId()) {
                    key = ェントリ.getKey();
                    // The staged key is the adapter index of the swipe. It is converted back to a
                    // data index and clamped, so an index past the end appends.
                    int position = fragment.toDataPosition(ェントリ.getKey());

                    if (position > fragment.visibleTransactions.size()) {
                        position = fragment.visibleTransactions.size();
                    }

                    fragment.visibleTransactions.add(position, removed);

                    // The month still has a header, so the row is added back to its group and
                    // every later header and total moves down one slot.
                    if (!fragment.monthRemoved) {
                        String monthKey = DateUtils2.format(removed.getTxnDate(), "MMM yyyy");

                        List added = fragment.transactionsByMonth.get(monthKey);
                        if (added != null) {
                            added.add(removed);
                            fragment.transactionsByMonth.put(monthKey, added);
                        }

                        int monthStartPosition = fragment.monthPositions.get(monthKey);

                        for (Map.Entry<String, Integer> entry : fragment.monthPositions.entrySet()) {
                            if (entry.getValue() > monthStartPosition) {
                                fragment.monthPositions.put(entry.getKey(), entry.getValue() + 1);
                            }
                        }

                        // Reads from a copy, so shifted totals written back are not visited again
                        // in this loop.
                        for (Map.Entry<Integer, String> entry : new HashMap<Integer, String>(fragment.monthAmountsByPosition).entrySet()) {
                            if (entry.getKey() > monthStartPosition) {
                                fragment.monthAmountsByPosition.put(entry.getKey() + 1, entry.getValue());
                            }
                        }

                        double monthTotal = 0;
                        List<UserTransaction> txns = fragment.transactionsByMonth.get(monthKey);
                        if (txns != null) {
                            for (UserTransaction txn : txns) {
                                monthTotal += txn.getAmount();
                            }
                        }

                        // The month total is recomputed from the group, which now includes the
                        // restored transaction.
                        fragment.monthAmountsByPosition.put(monthStartPosition, AppUtils.getSecondaryNumberFormat().format(monthTotal));
                        fragment.adjustTotal(removed, true);
                        fragment.adapter.setData(fragment.visibleTransactions, fragment.accountsById);
                        fragment.transactionList.setAdapter(fragment.headerAdapter);
                        fragment.headerAdapter.setPositionMaps(fragment.monthPositions, fragment.monthAmountsByPosition);
                        fragment.headerAdapter.refreshAdapters();
                    }

                    break;
                }
            }
        }

        // The swipe emptied the month, so its header is rebuilt at the position saved when it was
        // removed.
        if (fragment.monthRemoved) {
            String monthKey = DateUtils2.format(fragment.lastRemoved.getTxnDate(), "MMM yyyy");

            int position = -1;
            // Labels are compared ignoring case when looking up the saved position.
            for (Map.Entry<String, Integer> entry : fragment.removedMonthPositions.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(monthKey)) {
                    position = entry.getValue();
                    break;
                }
            }

            if (position != -1) {
                // When another header now holds that slot, every header at or after it moves down
                // two: one for the restored header and one for its row. With Jan at 0, Mar at 4
                // and a saved slot of 4, Mar moves to 6 and the restored month takes 4, with its
                // row at 5.
                if (fragment.monthPositions.containsValue(position)) {
                    for (Map.Entry<String, Integer> entry : fragment.monthPositions.entrySet()) {
                        if (entry.getValue() >= position) {
                            fragment.monthPositions.put(entry.getKey(), entry.getValue() + 2);
                        }
                    }
                }

                fragment.monthPositions.put(monthKey, position);

                // The month group is recreated holding only the restored transaction.
                List<UserTransaction> added = new ArrayList<UserTransaction>();
                added.add(fragment.lastRemoved);
                fragment.transactionsByMonth.put(monthKey, added);

                List<UserTransaction> txns = fragment.transactionsByMonth.get(monthKey);
                double monthTotal = 0;

                if (txns != null) {
                    for (UserTransaction txn : txns) {
                        monthTotal += txn.getAmount();
                    }
                }

                int monthStartPos = fragment.monthPositions.get(monthKey);

                // Totals at or after the restored header move down two slots to match the header
                // shift.
                for (Map.Entry<Integer, String> entry : new HashMap<Integer, String>(fragment.monthAmountsByPosition).entrySet()) {
                    if (entry.getKey() >= monthStartPos) {
                        fragment.monthAmountsByPosition.put(entry.getKey() + 2, entry.getValue());
                    }
                }
                fragment.monthAmountsByPosition.put(monthStartPos, AppUtils.getSecondaryNumberFormat().format(monthTotal));

                fragment.adjustTotal(fragment.lastRemoved, true);

                // Hides the empty layout that an earlier swipe of the last month may have shown.
                if (fragment.noDataLayout.isShown()) {
                    fragment.noDataLayout.setVisibility(View.GONE);
                }

                if (!fragment.netAmountContainer.isShown()) {
                    fragment.netAmountContainer.setVisibility(View.VISIBLE);
                }

                fragment.adapter.setData(fragment.visibleTransactions, fragment.accountsById);
                fragment.headerAdapter.setPositionMaps(fragment.monthPositions, fragment.monthAmountsByPosition);
                fragment.transactionList.setAdapter(fragment.headerAdapter);
                fragment.headerAdapter.refreshAdapters();
            }

            fragment.monthRemoved = false;
        }

        // Unstages the restored transaction and saves the rest immediately; when nothing else is
        // staged, no task runs.
        if (key != -1 && fragment.pendingRemovals.size() > 0) {
            fragment.pendingRemovals.remove(key);

            ArrayList<UserTransaction> txns = new ArrayList<UserTransaction>();
            for (UserTransaction txn : fragment.pendingRemovals.values()) {
                txns.add(txn);
            }

            if (txns.size() > 0) {
                fragment.markReimbursed(txns);
            }
        }
    }
}
