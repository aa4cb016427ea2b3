package com.branevex.passcodelock;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only a single digit 0 to 9 into a box; any other input is replaced with nothing.
 */
class DigitInputFilter implements InputFilter {
    final PasscodeKeyboardInvestActivity activity;


    DigitInputFilter(PasscodeKeyboardInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Returning null keeps the source text unchanged, per InputFilter.
        String ret = null;

        if(source.length() > 1){
            //We are dealing with only 1 char at a time. Any other case is invalid
            ret = "";
        }else{
            if(source.length() == 0){
                //Nothing changed
            }else{
                try {
                    // parseInt on one character accepts only digits: "7" passes, while "a" or "-"
                    // throws and is dropped.
                    int i = Integer.parseInt(source.toString());
                    if(i >= 0 && i <= 9){
                        ret = String.valueOf(i);
                    }else{
                        ret = "";
                    }
                }catch(NumberFormatException e){
                    ret = "";
                }
            }
        }
        return ret;
    }
}
