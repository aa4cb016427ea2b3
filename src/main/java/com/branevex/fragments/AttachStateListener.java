/*
 * Saves the swiped transactions as reimbursed when the undo snackbar leaves the window, unless its
 * undo action was pressed first.
 */
package com.branevex.fragments;

import android.view.View;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final ReimbursableTransactionsFragment fragment;

    AttachStateListener(ReimbursableTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (!fragment.undoPressed) {
            fragment.markReimbursed(fragment.collectPendingTransactions());
        }
    }
}
