package com.branevex.passcodelock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.utils.ForgotPasscodePrefs;
import com.branevex.utils.StringUtils;

/**
 * This activity shows the keyboard for entering passcode
 */
public class PasscodeUnlockActivity extends AbstractPasscodeKeyboardActivity {

    @Override
    protected boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Handle forgot passcode mode
         */
        Intent intent = getIntent();

        // Forgot mode with no email falls back to the failure reset instead of requesting a token.
        if ((intent != null) && intent.getBooleanExtra("forgot_mode", false)) {
            String email = null;
            boolean dontSendPinRequest = false;
            if (intent.hasExtra("user_email")) {
                email = intent.getStringExtra("user_email");
            }
            if (intent.hasExtra("dont_send_pin_request")) {
                dontSendPinRequest = intent.getBooleanExtra("dont_send_pin_request", false);
            }
            if (StringUtils.isEmpty(email)) {
                onLoadFailed();
            } else {
                submitTokenRequest(email, dontSendPinRequest);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is CANCELED on both paths.
        setResult(RESULT_CANCELED);

        // Unless opened from the preferences, clear the session and go to the home screen
        if (!getIntent().getBooleanExtra("is_preference_lock", false)) {

            PasscodeManagerHolder.getInstance().getManager().clearSession();

            // Push to BG
            Intent startMain = new Intent();
            // Opens the home screen instead of popping back to the activity beneath.
            startMain.setAction(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void openDatabaseManager() {
        String passcode = pincode1.getText().toString()
                + pincode2.getText().toString()
                + pincode3.getText().toString()
                + pincode4.getText();

        // In startIndexing mode all six digits are checked as a token. Otherwise the four digits
        // are verified locally by the manager.
        if (startIndexing()) {
            passcode = passcode + extraPincode1.getText().toString() + extraPincode2.getText().toString();
            verifyToken(passcode);
        } else {
            boolean verified = PasscodeManagerHolder.getInstance().getManager().verifyPasscode(passcode);

            if (verified) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(context, getString(AppResources.StringIds.passcode_wrong_passcode), Toast.LENGTH_LONG).show();
                // A wrong passcode leaves the screen open for another try.
                updateFilterText();
            }
        }
    }

    @Override
    protected boolean showIfscDialog() {
        return true;
    }

    @Override
    protected void onTokenVerified(String token) {
        // The forgot state is cleared before the token is submitted.
        ForgotPasscodePrefs.saveForgotPasscodeState(this.context, false, null);
        submitPasscode(token, false);
    }
}
