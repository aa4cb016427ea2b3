/*
 * Opens the per-account split transactions screen when a balance row is tapped, passing the split
 * user account id that SplitBalanceFragment set for that row.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.SplitAccountTransactionsActivity;

class AccountClickListener implements View.OnClickListener {

	private final SplitBalanceFragment fragment;
	
	private final BaseActivity activity;
	
	private final String userAccountId;
	
	//Constructor
	AccountClickListener(SplitBalanceFragment fragment, BaseActivity activity, String userAccountId){
		this.fragment = fragment;
		this.activity = activity;
		this.userAccountId = userAccountId;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SplitAccountTransactionsActivity.class);
        // The same key that SplitAccountTransactionsFragment reads from its arguments to pick the
        // account.
        intent.putExtra("PROPERTY_SPLIT_USER_ACCOUNT_ID", userAccountId);
        activity.startActivity(intent);
	}
}
