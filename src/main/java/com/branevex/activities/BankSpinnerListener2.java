/*
 * Spinner listener that stores the picked bank as the activity's affiliate bank and writes that
 * bank's name into the bank name text.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Bank;

import java.util.List;

class BankSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final AddAccountActivity activity;
    final List banks;
    final List bankNames;

    BankSpinnerListener2(AddAccountActivity activity, List banks, List bankNames) {
        this.activity = activity;
        this.banks = banks;
        this.bankNames = bankNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 changes nothing; position n reads entry n-1 from both banks and bankNames,
        // which must match in order, so position 3 reads index 2.
        int modifiedPosition = position - 1;
        if (modifiedPosition >= 0) {
            activity.affiliateBank = (Bank) banks.get(modifiedPosition);
            String bankName = (String) bankNames.get(modifiedPosition);
            activity.bankNameText.setText(bankName);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
