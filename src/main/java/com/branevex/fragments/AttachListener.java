/*
 * When the undo snackbar's view leaves the window, this listener saves the fragment's pending
 * swiped transactions as not reimbursed, unless an undo click has set the fragment's
 * undoInProgress flag.
 */
package com.branevex.fragments;

import android.view.View;

class AttachListener implements View.OnAttachStateChangeListener {

    final ReimbursedTransactionsFragment fragment;

    AttachListener(ReimbursedTransactionsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (!fragment.undoInProgress) {
            fragment.markNotReimbursed(fragment.getSelectedTransactions());
        }
    }
}
