/*
 * Keeps the bank spinner and the top-banks grid from both holding a choice: picking a real spinner
 * entry drops any grid selection and its highlight.
 */
package com.branevex.billpay;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class BankSelectionListener implements AdapterView.OnItemSelectedListener {
    private final NetBankingFragment fragment;

    BankSelectionListener(final NetBankingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 counts as no choice and changes nothing, so BankItemClickListener can reset
        // the spinner safely; once these fields are null, PayNowClickListener reads the spinner
        // position instead.
        if (pos != 0) {
            if (fragment.selectedBankView != null) {
                fragment.selectedBankView.setBackgroundColor(Color.TRANSPARENT);
            }

            fragment.selectedBankView = null;
            fragment.selectedBankArgs = null;
            fragment.selectedBankName = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
