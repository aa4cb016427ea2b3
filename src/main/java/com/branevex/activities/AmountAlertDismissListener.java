/*
 * Closes the split warning dialog when its neutral button is pressed. The owning watcher is kept
 * but not used by the click.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class AmountAlertDismissListener implements DialogInterface.OnClickListener {
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	final AmountTextWatcher owner;
	
	AmountAlertDismissListener(AmountTextWatcher owner) {
		this.owner = owner;
	}
}
