/*
 * On the SMS-registration-done broadcast, opens SummaryActivity with a boolean extra marking that
 * outcome, then finishes the host activity so the no-data flow closes behind it.
 */
package com.branevex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branevex.activities.SummaryActivity;

class SmsRegisteredReceiver extends BroadcastReceiver {

	final SelectBankFragment owner;
	SmsRegisteredReceiver(SelectBankFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		
		Intent intent = new Intent(owner.activity, SummaryActivity.class);
    	intent.putExtra("PROPERTY_NODATAFLOW_SMS_REGISTRATION_DONE", true);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.startActivity(intent);
    	owner.activity.finish();
	}
	
}
