package com.branevex.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

class SmsResultReceiver extends BroadcastReceiver {
    
	final AccountTransactionsActivity activity;
	
    SmsResultReceiver(AccountTransactionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	String text = null;
        
    	int resultCode;
    	if (intent.hasExtra("result_code")) {
    		resultCode = intent.getIntExtra("result_code", -19870607);
    	}
    	else {
    		resultCode = -19870607;
    	}
    	
        switch (resultCode)
        {
            case -1001:
                text = "Something went wrong. Please try again later.";
                break;
            case Activity.RESULT_OK:
                text = "SMS sent! Wait to receive updated a/c balance";
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
            	text = "Failed to send SMS. No connectivity.";
            	break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
            	text = "Failed to send SMS. No service";
            	break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            	text = "Failed to send SMS. Please try again later.";
            	break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
            	text = "Failed to send SMS. Please try again later.";
            	break;
            default:
            	return;
        }

        activity.initializeView();
        
        if (com.branevex.utils.StringUtils.isNotEmpty(text)) {
	        com.branevex.utils.AppUtils.showToast(activity.getApplicationContext(), text);
        }
    }
}
