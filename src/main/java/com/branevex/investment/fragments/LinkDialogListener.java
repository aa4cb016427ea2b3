/*
 * Handles the Link button of the PAN-already-in-use dialog by dismissing it and starting a
 * PanVerifyTask for the fragment on AsyncTask's shared thread pool rather than the serial
 * executor.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;

class LinkDialogListener implements android.content.DialogInterface.OnClickListener {

	final PanVerificationFragment panFragment;
	
	LinkDialogListener(PanVerificationFragment panFragment) {
		this.panFragment = panFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new PanVerifyTask(panFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
