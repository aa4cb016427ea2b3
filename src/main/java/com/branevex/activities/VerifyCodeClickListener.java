package com.branevex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.services.PhoneVerificationService;

class VerifyCodeClickListener implements View.OnClickListener {

    final PhoneNumberVerificationActivity activity;

    VerifyCodeClickListener(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(activity)) {
            AlertMessageDialog dialog = new AlertMessageDialog();
            dialog.setNegativeListener(new VerifyCodeConnectionDialogListener(this));
            dialog.show(activity.getSupportFragmentManager(), "connection-dialog");
        } else if (activity.codeEdit.getText().toString().trim().length() < 6) {
            Toast.makeText(activity, AppResources.StringIds.verification_code_sixdigits, Toast.LENGTH_LONG).show();
        } else {
            // Layouts are swapped before the service starts, so only the verifying view and the
            // action bar are visible while the check runs.
            activity.enterNumberLayout.setVisibility(View.GONE);
            activity.verifyingLayout.setVisibility(View.VISIBLE);
            activity.missedCallLayout.setVisibility(View.GONE);
            activity.resendLayout.setVisibility(View.GONE);
            activity.introLayout.setVisibility(View.GONE);
            activity.actionLayout.setVisibility(View.VISIBLE);
            String verificationCode = activity.codeEdit.getText().toString().trim();
            // The keyboard is hidden using the code field's window token.
            AppUtils.hideSoftKeyboard(activity, activity.codeEdit.getWindowToken());
            Intent mobileVerIntent = new Intent(activity, PhoneVerificationService.class);
            // The trimmed code is sent with AUTO_VERIFY_KEY set to false.
            mobileVerIntent.putExtra("ACTION_KEY", "ACTION_VERIFY_CODE");
            mobileVerIntent.putExtra("AUTO_VERIFY_KEY", false);
            mobileVerIntent.putExtra("VERIFICATION_CODE_KEY", verificationCode);
            activity.startService(mobileVerIntent);
        }
    }
}
