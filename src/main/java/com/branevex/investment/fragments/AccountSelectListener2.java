/*
 * Handles a pick in the bank-account list dialog. It closes the dialog, makes the adapter row at
 * the tapped position the fragment's selected account, and redraws the account views from the
 * fragment's root view.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

import com.branevex.db.model.UserAccount;

class AccountSelectListener2 implements DialogInterface.OnClickListener {
	final WithdrawalFragment fragment;

	AccountSelectListener2(WithdrawalFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.fragment.selectedAccount = this.fragment.accountAdapter.getItem(which);
		this.fragment.bindAccountViews(this.fragment.rootView);
	}
}
