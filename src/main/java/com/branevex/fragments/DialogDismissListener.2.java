package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Neutral-button handler for the personal-details prompt. It only dismisses the dialog and never
 * uses its owner.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final PersonalDetailsFragment owner;

	DialogDismissListener(final PersonalDetailsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		dialog.dismiss();
	}
}
