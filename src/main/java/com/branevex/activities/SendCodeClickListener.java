package com.branevex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.services.PhoneVerificationService;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

class SendCodeClickListener implements View.OnClickListener {

    final PhoneNumberVerificationActivity activity;

    /**
     * When false, even a number equal to the user's stored one goes through a fresh SMS
     * verification.
     */
    final boolean userPhoneMatch;

    SendCodeClickListener(PhoneNumberVerificationActivity activity, boolean userPhoneMatch) {
        this.activity = activity;
        this.userPhoneMatch = userPhoneMatch;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(activity)) {
            AlertMessageDialog dialog = new AlertMessageDialog();
            dialog.setNegativeListener(new SendCodeConnectionDialogListener(this));
            // Only for the Lending source, an extra analytics event is logged when the device is
            // offline.
            if ("Lending".equalsIgnoreCase(activity.source)) {
                AppUtils.logBundleEvent((Context) activity, "SimpleLoan PhoneNumberVerificationAct started", (Bundle) null);
            }
            dialog.show(activity.getSupportFragmentManager(), "connection-dialog");
        } else {
            String mobileNo = ContactUtils.normalizePhoneNumber(activity.mobileEdit.getText().toString().trim());
            // Normalized numbers shorter than 13 characters are rejected, and so is an empty
            // field.
            if (StringUtils.isEmpty(mobileNo) || mobileNo.length() < 13) {
                Toast.makeText(activity, AppResources.StringIds.enter_valid_mobile, Toast.LENGTH_LONG).show();
                return;
            }
            String name = activity.nameEdit.getText().toString().trim();
            if (name.length() < 1) {
                Toast.makeText(activity, AppResources.StringIds.enter_valid_name, Toast.LENGTH_LONG).show();
                return;
            }
            // Builds the stored full name for comparison. A first name of "first" makes it empty,
            // and a last name of "last" is left off, so "X" with "last" gives "X", while "X" with
            // "Y" gives "X Y".
            String userNameClean = activity.getCurrentUser().getFirstName();
            if (!StringUtils.isNonEmpty(userNameClean) || "first".equalsIgnoreCase(userNameClean)) {
                userNameClean = "";
            } else {
                String lastName = activity.getCurrentUser().getLastName();
                if (StringUtils.isNonEmpty(lastName) && !"last".equalsIgnoreCase(lastName)) {
                    userNameClean = userNameClean + " " + lastName;
                }
            }
            // The stored phone is normalized the same way so both numbers compare alike. A missing
            // stored phone becomes "" and never matches a valid entry.
            String userPhoneNumber = activity.getCurrentUser().getPhoneNumber() != null ? ContactUtils.normalizePhoneNumber(activity.getCurrentUser().getPhoneNumber()) : "";
            AppUtils.hideSoftKeyboard(activity, activity.mobileEdit.getWindowToken());
            // Both the phone and the name comparisons ignore letter case.
            if(StringUtils.isNonEmpty(mobileNo) && mobileNo.equalsIgnoreCase(userPhoneNumber) && userPhoneMatch) {
                // The name is considered unchanged only if it equals the cleaned stored full name,
                // ignoring case.
                if (name.equalsIgnoreCase(userNameClean)) {
                    // name and phone are unchanged - only tell the user
                    Toast.makeText(activity, AppResources.StringIds.no_already_verified, Toast.LENGTH_LONG).show();
                } else {
                    // name is changed but phone is same - update name
                    activity.submitButton.setEnabled(false);
                    // Submit is disabled before the service starts, so a second tap cannot send
                    // another request while this one runs.
                    Intent mobileVerIntent = new Intent(activity.context, PhoneVerificationService.class);
                    mobileVerIntent.putExtra("ACTION_KEY", "ACTION_SET_AND_VERIFY_CODE");
                    mobileVerIntent.putExtra("AUTO_VERIFY_KEY", true);
                    mobileVerIntent.putExtra("PHONE_NUMBER_KEY", mobileNo);
                    mobileVerIntent.putExtra("NAME_KEY", name);
                    activity.context.startService(mobileVerIntent);
                }
            } else {
                Bundle params = new Bundle();
                params.putString("Type", "SMS");
                params.putString("source", activity.source);
                params.putString("Action", "Init");
                activity.logEvent("Phone Verification", params);
                // Unlike the name-only update above, this request is sent with AUTO_VERIFY_KEY set
                // to false.
                Intent mobileVerIntent = new Intent(activity, PhoneVerificationService.class);
                mobileVerIntent.putExtra("ACTION_KEY", "ACTION_SET_NAME_PHONE");
                mobileVerIntent.putExtra("AUTO_VERIFY_KEY", false);
                mobileVerIntent.putExtra("PHONE_NUMBER_KEY", mobileNo);
                mobileVerIntent.putExtra("NAME_KEY", name);
                activity.startService(mobileVerIntent);
                activity.submitButton.setEnabled(false);
                activity.verifyingLayout.setVisibility(View.GONE);
                activity.missedCallLayout.setVisibility(View.GONE);
                activity.introLayout.setVisibility(View.GONE);
                // The normalized number is shown on the resend view, where MissedCallTask later
                // reads it from phoneText.
                activity.phoneText.setText(mobileNo);
                activity.resendLayout.setVisibility(View.VISIBLE);
                activity.actionLayout.setVisibility(View.VISIBLE);
                // Replaces the activity's timer reference with a new 30-second timer that ticks
                // every 1000 ms.
                activity.countDownTimer = new ResendCountDownTimer(activity, 30000, 1000);
                activity.countDownTimer.start();
            }
        }
    }
}
