/*
 * Reformats the debit card amount field as the user types: each edit is stripped to digits and
 * dots, parsed, and written back through the app's secondary number format with the cursor at the
 * end.
 */
package com.branevex.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

class CurrencyTextWatcher implements TextWatcher {
    final CreateAccountActivity activity;
    /**
     * Guards re-entry: setText triggers afterTextChanged again, and this flag makes that nested
     * call only reset the flag instead of formatting again.
     */
    boolean editing;

    CurrencyTextWatcher(CreateAccountActivity activity) {
        this.activity = activity;
        editing = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editing) {
            editing = false;
        }
        else {
            editing = true;

            String source = editable.toString();
            // For example "1,234.50" becomes "1234.50"; "1.2.3" survives the strip but fails to
            // parse.
            source = source.replaceAll("[^0-9\\.]+", ""); // remove all non-numeric (except decimal)
            String formattedText = "\u20B9 ";

            if (StringUtils.isNotEmpty(source)) {
                try {
                    formattedText = AppUtils.getSecondaryNumberFormat().format(Double.valueOf(source));
                } catch (NumberFormatException e) {
                    // input such as "." is not a number; keep the empty amount
                }
            }

            activity.debitCardInput.setText(formattedText);
            activity.debitCardInput.setSelection(formattedText.length());
        }
    }
}
