/*
 * Turns the result broadcast of an SMS send into a view refresh and a toast for whichever of two
 * account activities created the receiver. Each constructor sets one activity field and leaves the
 * other null, and onReceive uses a non-null oldActivity to choose the older path. Both paths read
 * the int extra result_code and map it to a message; the newer path matches SmsManager constants
 * and ignores unknown codes, while the older path matches raw numbers and refreshes and toasts for
 * any code.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

class SmsResultReceiver extends BroadcastReceiver {
    
	/**
	 * Set only by the AccountTransactionsActivity constructor and null otherwise.
	 */
	final AccountTransactionsActivity activity;

    /**
     * Set only by the AllAccountDetailsActivity constructor; a non-null value routes every
     * broadcast to onReceiveForOldActivity.
     */
    final AllAccountDetailsActivity oldActivity;
	
    SmsResultReceiver(AccountTransactionsActivity activity) {
        this.activity = activity;
        this.oldActivity = null;
    }

    SmsResultReceiver(AllAccountDetailsActivity activity) {
        this.activity = null;
        this.oldActivity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The return keeps the newer path from running, since activity is null on this path.
        if (oldActivity != null) {
            onReceiveForOldActivity(intent);
            return;
        }
    	String text = null;
        
    	int resultCode;
    	// A missing extra and the getIntExtra default give the same sentinel, so both reach the
    	// default case.
    	if (intent.hasExtra("result_code")) {
    		resultCode = intent.getIntExtra("result_code", -19870607);
    	}
    	else {
    		resultCode = -19870607;
    	}
    	
        switch (resultCode)
        {
            // -1001 is matched before the platform codes and gets the generic retry message.
            case -1001:
                text = "Something went wrong. Please try again later.";
                break;
            // Activity.RESULT_OK is -1, the code reported for a successful send.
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
            // A null PDU gets the same message as a generic failure.
            case SmsManager.RESULT_ERROR_NULL_PDU:
            	text = "Failed to send SMS. Please try again later.";
            	break;
            default:
            	// Any other code, including the missing-code sentinel, returns here without
            	// refreshing the view or showing a toast.
            	return;
        }

        // The view is refreshed before the toast for every code matched above.
        activity.initializeView();
        
        // Each case that reaches this point sets a message, so the toast is shown whenever the
        // view is refreshed.
        if (com.branevex.utils.StringUtils.isNotEmpty(text)) {
	        com.branevex.utils.AppUtils.showToast(activity.getApplicationContext(), text);
        }
    }

    private void onReceiveForOldActivity(Intent intent) {
        // -19870607 marks a missing result_code. It matches no case, so the toast text stays
        // empty.
        int resultCode = -19870607;
        String resultMsg = "";
        if (intent.hasExtra("result_code")) {
            resultCode = intent.getIntExtra("result_code", -19870607);
        }
        // map the SMS send result to a user message
        switch (resultCode) {
            // -1 equals Activity.RESULT_OK and 1 to 4 are the SmsManager send error codes. -1001
            // gets a generic failure message.
            case -1001:
                resultMsg = "Something went wrong. Please try again later.";
                break;
            case -1:
                resultMsg = "SMS sent! Wait to receive updated a/c balance";
                break;
            case 1:
                resultMsg = "Failed to send SMS. Please try again later.";
                break;
            case 2:
                resultMsg = "Failed to send SMS. No connectivity.";
                break;
            case 3:
                resultMsg = "Failed to send SMS. Please try again later.";
                break;
            case 4:
                resultMsg = "Failed to send SMS. No service";
                break;
        }
        this.oldActivity.initializeView();
        // Duration 1 is Toast.LENGTH_LONG. The view is rebuilt before the toast for every result
        // code.
        Toast.makeText(this.oldActivity.getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
    }
}
