package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Cancel action of the verification prompt; it only dismisses the dialog.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final AddGroupButtonListener addButtonListener;

	DialogDismissListener(AddGroupButtonListener listener) {
		addButtonListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
