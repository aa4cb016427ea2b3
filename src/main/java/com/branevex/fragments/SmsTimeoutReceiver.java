/*
 * Handles the not-found broadcast sent by AccountBalanceTimeoutTask. It opens SummaryActivity with
 * a timeout extra and CLEAR_TOP, then finishes the host activity, ending the no-data flow.
 */
package com.branevex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branevex.activities.SummaryActivity;

class SmsTimeoutReceiver extends BroadcastReceiver 
{

	final SelectBankFragment owner;
	SmsTimeoutReceiver(SelectBankFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent receivedIntent) 
	{
		Intent intent = new Intent(owner.activity, SummaryActivity.class);
    	intent.putExtra("PROPERTY_NODATA_FLOW_TIMEOUT_FOR_SMS", true);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.startActivity(intent);
    	owner.activity.finish();
	}
	
}
