/*
 * Handles the reimbursements screen's action. With swipes still pending, it saves them and flags
 * the fragment to open the reimbursed list once saving ends; with none pending, it opens that list
 * straight away.
 */
package com.branevex.fragments;

import com.branevex.R;
import com.branevex.activities.SimpleCallback;
import com.branevex.db.model.UserTransaction;

import java.util.ArrayList;

class ReimbursementsActionListener implements SimpleCallback {
    final ReimbursableTransactionsFragment fragment;

    ReimbursementsActionListener(ReimbursableTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if (fragment.pendingRemovals != null && fragment.pendingRemovals.size() > 0) {
            // Set before saving starts, because MarkReimbursedTask reads it when it finishes.
            fragment.showEmptyOnFinish = true;
            ArrayList<UserTransaction> transactions = fragment.collectPendingTransactions();
            fragment.markReimbursed(transactions);
        } else {
            ReimbursedTransactionsFragment reimbursedFragment = new ReimbursedTransactionsFragment();
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.data_layout, reimbursedFragment).commit();
        }
    }
}
