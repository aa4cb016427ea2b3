package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Cancel action of the verification prompt; it only dismisses the dialog.
 * Neutral-button handler for the personal-details prompt. It only dismisses the dialog and never
 * uses its owner.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final AddGroupButtonListener addButtonListener;

	final SplitPersonalDetailsFragment owner;

	DialogDismissListener(AddGroupButtonListener listener) {
		addButtonListener = listener;
		this.owner = null;
	}

	DialogDismissListener(final SplitPersonalDetailsFragment owner) {
		addButtonListener = null;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
