/*
 * Reacts to OTP_MESSAGE_RECEIVED broadcasts during eKYC. It takes the first UserTransaction in the
 * intent's "UserTransaction" list, puts its note into the Aadhaar OTP text and shows the OTP
 * layout.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.branevex.db.model.UserTransaction;
import com.branevex.resources.StringIds;

import java.util.ArrayList;

class OtpMessageReceiver extends BroadcastReceiver {
    final EKycActivity activity;

    OtpMessageReceiver(EKycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("OTP_MESSAGE_RECEIVED")) {
            ArrayList<UserTransaction> transactions = intent.getParcelableArrayListExtra("UserTransaction");
            // A missing or empty list leaves the screen unchanged, and only the first transaction
            // is used when several arrive.
            if (transactions != null && transactions.size() > 0) {
                UserTransaction txn = transactions.get(0);
                activity.otpText.setText(Html.fromHtml(activity.getString(StringIds.aadhaar_otp_text_received, txn.getTxnNote())));
                activity.otpLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
