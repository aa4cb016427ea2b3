/*
 * Receives the account-balance broadcast and asks the owning select-bank fragment to show the
 * matching account in a dialog.
 */
package com.branevex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AccountBalanceReceiver extends BroadcastReceiver 
{
	final SelectBankFragment owner;
	AccountBalanceReceiver(SelectBankFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.e(SelectBankFragment.TAG, "Came into goAccountBalanceReceiver");
		owner.showAccountDialog();	
	}
}
