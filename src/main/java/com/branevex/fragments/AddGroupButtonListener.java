/*
 * Handles the add-group button: without an own contact it asks for phone verification first,
 * offering verify or cancel; otherwise it opens group creation.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.resources.StringIds;

class AddGroupButtonListener implements View.OnClickListener {
	final SplitGroupsFragment fragment;

	AddGroupButtonListener(SplitGroupsFragment fragmentParam) {
		fragment = fragmentParam;
	}

	@Override
	public void onClick(View arg0) {
		// contact stays null until the fragment's loadDataInBackground sets it, so the prompt also
		// shows before the first load ends.
		if (fragment.contact == null) {
			new AlertDialog.Builder(fragment.getActivity()).setTitle(StringIds.alert)
					.setMessage(fragment.getResources().getString(StringIds.alert_user_verification))
					.setPositiveButton(StringIds.ok, new VerifyPhoneDialogListener2(this))
					.setNegativeButton(StringIds.cancel, new DialogDismissListener(this)).show();
		} else
			fragment.openCreateGroup();
	}
}
