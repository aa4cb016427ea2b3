/*
 * Runs on a worker thread started by the select-bank fragment's onResume. It waits, then either
 * consumes the got-balance preference flag or broadcasts that no balance was found.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.util.Log;

import com.branevex.AppUtils;

class AccountBalanceTimeoutTask implements Runnable
{
	final SelectBankFragment owner;

	AccountBalanceTimeoutTask(SelectBankFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			// Blocks for 30 seconds (30 * 1000 ms); an interrupt is only logged, and the flag
			// check then runs early.
			Thread.sleep(30 * 1000);
        }
        catch(InterruptedException ex)
        {
        	Log.e(SelectBankFragment.TAG, "", ex);
        }
        boolean gotAccount = AppUtils.getBoolPref(owner.activity, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", false);
        if(gotAccount == true)
        {
        	AppUtils.putBoolPref(owner.activity, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", false);
        	Log.e(SelectBankFragment.TAG, "Skipping forceful exit to SummaryActivity");
        	return;
		}
        Intent intent = new Intent("ACTION_NODATAFLOW_ACCOUNT_BALANCE_NOT_FOUND");
		owner.activity.sendBroadcast(intent);
	}
	
}
