/*
 * Dialog item-click handler that closes the dialog and then writes the chosen entry into the given
 * text field, using the index the dialog reports to pick from the choices array supplied at
 * construction.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class EditTextChoiceListener implements DialogInterface.OnClickListener {

    final InvestmentKycUserInfoFragment owner;
	final EditText input;
	final CharSequence[] choices;
	
	EditTextChoiceListener(InvestmentKycUserInfoFragment owner, EditText input, CharSequence[] choices) {
		this.owner = owner;
		this.input = input;
		this.choices = choices;
	}
	
	@Override
	public void onClick(DialogInterface inDialog, int index) {
		inDialog.dismiss();
		// The index comes straight from the dialog's item list, so the choices array must be the
		// same one used to build that list, or this lookup can go out of bounds.
		input.setText(choices[index]);		
	} 	
}
