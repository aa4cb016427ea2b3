/*
 * When the split intro dialog is cancelled, still calls unverifyUser through the owning click
 * listener's activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SplitIntroCancelListener implements DialogInterface.OnCancelListener {
	
	public void onCancel(DialogInterface dialog) {
		owner.activity.unverifyUser();
	}
	
	final SplitIntroClickListener owner;
	
	SplitIntroCancelListener(SplitIntroClickListener owner) {
		this.owner = owner;
	}
}
