package com.branevex.passcodelock;

import android.text.InputFilter;
import android.text.Spanned;

class SingleDigitFilter implements InputFilter {

    final AbstractPasscodeKeyboardActivity activity;

    SingleDigitFilter(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        //
        // Limit it to a single digit only
        //
        String result = "";
        // Under the InputFilter contract, "" drops the input and null keeps it. Multi-character
        // input is dropped, and empty input such as a deletion is kept.
        if (source.length() > 1) {
            result = "";
        } else if (source.length() == 0) {
            result = null;
        } else {
            // Accept the single character only if it is a digit
            try {
                // Integer.parseInt also accepts other Unicode digits, so one such character is
                // stored as its ASCII digit. A single non-digit such as "+" throws and falls
                // through to "".
                int numericValue = Integer.parseInt(source.toString());
                return ((numericValue < 0) || (numericValue > 9)) ? "" : String.valueOf(numericValue);
            } catch (NumberFormatException e) {
                // not a digit
            }
        }
        return result;
    }
}
