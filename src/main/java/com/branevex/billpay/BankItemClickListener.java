/*
 * Handles taps on the top-banks grid: it moves the gray highlight to the tapped cell, resets the
 * bank spinner, and stores the tapped bank on the fragment.
 */
package com.branevex.billpay;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    private final NetBankingFragment fragment;

    BankItemClickListener(final NetBankingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
        if (fragment.selectedBankView != null) {
            fragment.selectedBankView.setBackgroundColor(Color.TRANSPARENT);
        }

        view.setBackgroundColor(Color.LTGRAY);
        // Position 0 is the spinner entry that BankSelectionListener ignores, so this reset does
        // not wipe the grid choice stored just below.
        fragment.bankSpinner.setSelection(0);

        fragment.selectedBankView = view;
        fragment.selectedBankArgs = fragment.topBanksArgsArray[position];
        fragment.selectedBankName = fragment.bankNameArray[position];
    }
}
