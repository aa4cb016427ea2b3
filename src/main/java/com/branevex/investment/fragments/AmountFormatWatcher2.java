/*
 * Reformats the amount field after each edit. Characters other than digits and dots are stripped,
 * the rest is parsed as a double and shown through the secondary number format, and the cursor
 * moves to the end.
 */
package com.branevex.investment.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

class AmountFormatWatcher2 implements TextWatcher
{
    final FragmentInvestmentAccountChooser owner;
    // Skips the change caused by our own setText call
    boolean updating;
    
    AmountFormatWatcher2(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
        updating = false;
    }
    
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    
    }
    
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
    
    }
    
    @Override
    public void afterTextChanged(Editable editable)
    {
        if (updating)
        {
            // The pass caused by the setText below only clears the flag, so each edit is formatted
            // once and the watcher does not loop.
            updating = false;
        }
        else
        {
            updating = true;
            // E.g. a1,250.5 is stripped to 1250.5 before parsing.
            String userInput = editable.toString().replaceAll("[^0-9\\.]+", "");
            String finalAmount;
            if (StringUtils.isNotEmpty(userInput))
            {
                try
                {
                    finalAmount = AppUtils.getSecondaryNumberFormat().format(Double.valueOf(userInput));
                }
                catch (NumberFormatException e)
                {
                    // Input that is not a number yet (such as a lone dot) is left as typed.
                    updating = false;
                    return;
                }
            }
            else
            {
                // Empty input resets the field to the fixed prefix string rather than leaving it
                // blank.
                finalAmount = "\u20B9 ";
            }
            owner.amountInput.setText(finalAmount);
            owner.amountInput.setSelection(finalAmount.length());
        }
    }
}
