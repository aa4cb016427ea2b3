/*
 * OK button handler of the split intro dialog: it closes that dialog, then calls unverifyUser on
 * the activity reached through the owner.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.view.View;

class SplitIntroOkListener implements View.OnClickListener {
	
	public void onClick(View v) {
		dialog.dismiss();  
		owner.activity.unverifyUser();
	}
	
	final SplitIntroClickListener owner;
	final AlertDialog dialog;
	
	SplitIntroOkListener(SplitIntroClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
}
