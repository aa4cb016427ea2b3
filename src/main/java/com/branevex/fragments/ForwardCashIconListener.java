/*
 * Opens CashForwardDialog for the cash list's period. It passes the net amount truncated to int as
 * the maximum, the period start as the source date, and that date plus one month as the
 * destination. The hosting BaseActivity is asked to hide its own dialogs before this one is shown
 * under a fixed tag.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.utils.DateUtils2;

class ForwardCashIconListener implements View.OnClickListener {
    
    final CashTransactionFragment fragment;

    ForwardCashIconListener(final CashTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final CashForwardDialog dialog = new CashForwardDialog();
        final Bundle args = new Bundle();
        args.putInt("MAX_CASH_FWD", (int) fragment.netAmount);
        args.putLong("CASH_FWD_SOURCE_DATE", fragment.begDate.getTime());
        args.putLong("CASH_FWD_DEST_DATE", DateUtils2.addMonths(fragment.begDate, 1).getTime());
        dialog.setArguments(args);
        ((BaseActivity) fragment.getActivity()).hideBaseActivitysDialogsBecauseTheyCanComeAnonymously();
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "forward-cash-next-month-dialog");

    }
}
