package com.branevex.fragments;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Multi-choice mode of the transaction list. The list is never put in a multiple choice mode, so
 * the mode only starts and ends; it offers no actions of its own.
 */
class TransactionChoiceModeListener implements AbsListView.MultiChoiceModeListener {

    final TransactionListFragment fragment;

    TransactionChoiceModeListener(TransactionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
