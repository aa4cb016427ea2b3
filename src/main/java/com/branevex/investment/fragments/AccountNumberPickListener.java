/*
 * Closes a list dialog and copies the chosen entry into the investor declaration's account number
 * field.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class AccountNumberPickListener implements DialogInterface.OnClickListener
{
    final InvestorDeclarationFragment owner;
    final EditText accountField;
    final CharSequence[] choices;
    
    AccountNumberPickListener(InvestorDeclarationFragment fragment, EditText text, CharSequence[] sequences)
    {
        owner = fragment;
        accountField = text;
        choices = sequences;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        // which indexes the same choices array the dialog was built from, so the two must stay in
        // step.
        accountField.setText(choices[which]);
    }
}
