/*
 * Applies the bank chosen in the account editor's spinner. It stores the matching Bank from the
 * activity's affiliateBanks list as selectedBank and copies the matching label into the bank name
 * field.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Bank;

import java.util.List;

class BankSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final EditAccountActivity activity;
    final List labels;



    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The first spinner entry is a placeholder, so indices are shifted by one
        final int index = position - 1;
        // Selecting the placeholder at position 0 leaves selectedBank and the text as they were
        // rather than clearing them.
        if (index >= 0) {
            activity.selectedBank = activity.affiliateBanks.get(index);
            // labels and affiliateBanks must be parallel lists because the same shifted index
            // picks from both; for example, position 3 selects affiliateBanks.get(2) and
            // labels.get(2).
            final String s = (String) labels.get(index);
            activity.bankNameText.setText(s);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }

    BankSpinnerListener(final EditAccountActivity activity, final List labels) {
        this.activity = activity;
        this.labels = labels;
    }
}
