/*
 * Turns a tap on a bank row into a pick when the dialog has a pick listener, and ignores the tap
 * otherwise.
 */
package com.branevex.investment;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Bank;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final BankPickerDialog dialog;

    BankItemClickListener(BankPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.pickListener != null) {
            // The bank is read before the search box is cleared, because clearing fires
            // filterBanks with an empty query, which refills filteredBanks with every bank and
            // would shift what sits at this position.
            final Bank bank = dialog.filteredBanks.get(position);
            dialog.searchInput.setText("");
            dialog.pickListener.onBankSelected(bank);
        }
    }
}
