/*
 * Shows a dialog for choosing an email address from the accounts on the device, leaving out the
 * address passed in the "email" argument. onCreateDialog inflates the layout, builds the candidate
 * list from a comma-separated string and attaches the two buttons. onStart then replaces the
 * positive button's handler with SubmitEmailChangeListener. setEmailList wires the adapter and
 * item clicks and hides the progress bar.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class SetEmailDialogFragment extends DialogFragment {

	private ListView emailList;
	private ProgressBar progressBar;
	String pendingEmail = null;

	View inputLayout = null;
	View progressLayout = null;
	private String email = null;

	public BaseActivity getBaseActivity() {
		// Throws ClassCastException if the host activity is not a BaseActivity.
		return (BaseActivity) getActivity();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getBaseActivity().getLayoutInflater();
		View dialogView = inflater.inflate(AppResources.LayoutRes.dialog_set_email, null);

		// The fragment needs an arguments bundle. A missing "email" key leaves email null, which
		// skips the removal below.
		email = getArguments().getString("email");

		inputLayout = dialogView.findViewById(AppResources.ViewIds.input_layout);
		progressLayout = dialogView.findViewById(AppResources.ViewIds.progress_layout);
		emailList = (ListView) dialogView.findViewById(AppResources.ViewIds.email_list);
		progressBar = (ProgressBar) dialogView.findViewById(AppResources.ViewIds.progress_bar);

		//find the list of emails associated with the device and remove the existing email
		StringBuilder emailsAboutDevice = new StringBuilder(AppUtils.getAccountEmails(getActivity()));

		if(emailsAboutDevice.length() > 0 && StringUtils.isNotEmpty(email)) {
			int index = emailsAboutDevice.indexOf(email);

			if(index > -1) {
				emailsAboutDevice.delete(index, email.length() + index + 1);
			}
		}

		setEmailList(Arrays.asList(emailsAboutDevice.toString().split(",")));

		builder
				.setView(dialogView)
				.setPositiveButton(AppResources.StringIds.update, new UpdateClickListener(this))
				.setNegativeButton(AppResources.StringIds.cancel, new CancelEmailChangeListener(this));

		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		AlertDialog dialog = (AlertDialog) getDialog();
		// super.onStart() has already shown the dialog, so the button exists at this point.
		// Setting its listener directly replaces the builder's handler, so pressing it no longer
		// dismisses the dialog by itself.
		if (dialog != null) {
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			positiveButton.setOnClickListener(new SubmitEmailChangeListener(this));
		}
	}

	public void setEmailList(List<String> emails) {
		// Relies on emailList and progressBar having been looked up in onCreateDialog.
		if(this.getBaseActivity() != null) {
			EmailAccountAdapter emailAdapter = new EmailAccountAdapter(this,this.getActivity(), emails);
			emailList.setAdapter(emailAdapter);
			emailList.setOnItemClickListener(new EmailItemClickListener(this, emails));
			progressBar.setVisibility(View.GONE);
		}
	}
}
