/*
 * Checks typed text live against the owner's account number field and reports the result as a
 * coloured message on the confirm layout. onTextChanged picks the message and its colour.
 * afterTextChanged then turns the message display on or off, depending on whether the watched text
 * is empty.
 */
package com.branevex.investment.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppResources;


class AccountNumberTextWatcher2 implements TextWatcher
{
    final FragmentInvestmentAccountChooser owner;
    
    AccountNumberTextWatcher2(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count)
    {
    
    }
    
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        String accountNumber = owner.accountNumberInput.getText().toString();
        // A case-insensitive full match shows the match message in green.
        if (accountNumber.equalsIgnoreCase(sequence.toString()))
        {
            owner.confirmAccountNumberLayout.setError(owner.investmentActivity.getString(AppResources.StringIds.msg_acc_match));
            com.branevex.utils.AppUtils.setErrorTextColor(owner.confirmAccountNumberLayout,
                                       owner.getResources().getColor(AppResources.Colors.holo_green));
        }
        else if (!accountNumber.startsWith(sequence.toString()))
        {
            // A mismatch is flagged only once the typed text stops being a prefix of the account
            // number. E.g. with 12345 entered, typing 123 sets nothing new and the previous
            // message stays, while 124 shows the red message.
            owner.confirmAccountNumberLayout.setError(owner.investmentActivity.getString(AppResources.StringIds.msg_acc_unmatch_info));
            com.branevex.utils.AppUtils.setErrorTextColor(owner.confirmAccountNumberLayout,
                                       owner.getResources().getColor(AppResources.Colors.holo_red));
        }
    }
    
    @Override
    public void afterTextChanged(Editable editable)
    {
        if (editable.length() == 0)
        {
            owner.confirmAccountNumberLayout.setErrorEnabled(false);
        }
        else
        {
            owner.confirmAccountNumberLayout.setErrorEnabled(true);
        }
    }
}
