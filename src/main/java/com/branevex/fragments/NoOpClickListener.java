package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Placeholder for the positive button; onStart replaces the button's click handling.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final LinkTransactionDialogFragment fragment;

    NoOpClickListener(LinkTransactionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
