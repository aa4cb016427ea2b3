package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Placeholder for the positive button; onStart replaces the button's click handling.
 * Stands in as the OK listener at build time. The real handler is set on the button in onStart.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final LinkTransactionDialogFragment fragment;

    final SmsBankingDialog dialog;

    NoOpClickListener(LinkTransactionDialogFragment fragment) {
        this.fragment = fragment;
        this.dialog = null;
    }

    NoOpClickListener(SmsBankingDialog d) {
        this.fragment = null;
        dialog = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
