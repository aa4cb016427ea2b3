/*
 * On click, shows the activity's bank chooser dialog fragment through the support fragment manager
 * under the tag bank_chooser.
 */
package com.branevex.activities;

import android.view.View;

class BankChooserClickListener implements View.OnClickListener {
	BankChooserClickListener(AddAccountActivity addAccountActivity) {this.activity = addAccountActivity;};
	final AddAccountActivity activity;
	@Override
	public void onClick(View v) {
		activity.bankChooser.show(activity.getSupportFragmentManager(), "bank_chooser");
	}
}
