package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsResultReceiver extends BroadcastReceiver {
    final OldAllAccountDetailsActivity activity;

    SmsResultReceiver(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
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
        this.activity.initializeView();
        // Duration 1 is Toast.LENGTH_LONG. The view is rebuilt before the toast for every result
        // code.
        Toast.makeText(this.activity.getApplicationContext(), resultMsg, 1).show();
    }
}
