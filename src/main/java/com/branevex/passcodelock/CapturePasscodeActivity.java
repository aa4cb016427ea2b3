/*
 * Passcode keypad that returns the entered passcode to its caller as an activity result. When
 * started with enter_forgot_mode, it begins the forgot-passcode flow at once. In reset mode the
 * six digits are sent as a token instead, and either a verified token or a plain passcode ends the
 * activity with RESULT_OK.
 */
package com.branevex.passcodelock;

import android.content.Intent;
import android.os.Bundle;

import com.branevex.utils.ForgotPasscodePrefs;
import com.branevex.utils.StringUtils;

public class CapturePasscodeActivity extends AbstractPasscodeKeyboardActivity {

    private boolean onlyShowForgotMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Missing extras read as null or false. An empty email goes through onLoadFailed, which
        // always sends the request; a given email goes through submitTokenRequest, where
        // dont_send_pin_request stops it after storing the email.
        if (intent.getBooleanExtra("enter_forgot_mode", false))
        {
            String userEmail = null;

            if (intent.hasExtra("user_email")) {
                userEmail = intent.getStringExtra("user_email");
            }

            onlyShowForgotMode = intent.hasExtra("only_show_forgot_mode") ? intent.getBooleanExtra("only_show_forgot_mode", false) : false;
            boolean dontSendTokenRequest = intent.hasExtra("dont_send_pin_request") ? intent.getBooleanExtra("dont_send_pin_request", false) : false;

            if (StringUtils.isEmpty(userEmail))
            {
                onLoadFailed();
            } else
            {
                submitTokenRequest(userEmail, dontSendTokenRequest);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back clears the passcode session and opens the home screen; this activity is not
        // finished here.
        PasscodeManagerHolder.getInstance().getManager().clearSession();

        Intent openHome = new Intent();
        openHome.setAction(Intent.ACTION_MAIN);
        openHome.addCategory(Intent.CATEGORY_HOME);
        openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(openHome);
    }

    /**
     * Returns the entered passcode, or verifies the reset token in forgot mode
     */
    @Override
    protected void openDatabaseManager() {
        // The four one-digit fields are joined in order, so 1, 2, 3, 4 gives "1234".
        String passcode = pincode1.getText().toString() +
                pincode2.getText().toString() +
                pincode3.getText().toString() +
                pincode4.getText().toString();

        if (startIndexing())
        {
            // Verify token
            String token = passcode + extraPincode1.getText().toString() + extraPincode2.getText().toString();
            verifyToken(token);
        } else
        {
            Intent intent = new Intent();
            intent.putExtra("passcode", passcode);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    protected boolean showIfscDialog() {
        return true;
    }

    /**
     * The base passes the user's email here, and it is returned under the passcode extra. The
     * saved forgot state is cleared only when the intent has extras and clear-forgot-mode is true.
     */
    @Override
    protected void onTokenVerified(String password) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null)
        {
            boolean clearForgotModeSettings = intent.getBooleanExtra("clear-forgot-mode", false);

            if (clearForgotModeSettings)
            {
                ForgotPasscodePrefs.saveForgotPasscodeState(this, false, null);
            }
        }

        Intent newIntent = new Intent();
        newIntent.putExtra("passcode", password);
        setResult(RESULT_OK, newIntent);
        finish();
    }

    @Override
    protected void dumpSharedPrefs() {
        super.dumpSharedPrefs();

        // Leaving reset mode ends the activity when it was opened only for the forgot flow.
        if (onlyShowForgotMode)
        {
            finish();
        }
    }

    @Override
    protected void showTokenRequestError(String message) {
        // In forgot-only mode a fixed message replaces the caller's, and the activity closes after
        // the toast.
        if (onlyShowForgotMode)
        {
            super.showTokenRequestError("Request Failed. Enter correct email and check internet connectivity");
            finish();
        } else
        {
            super.showTokenRequestError(message);
        }
    }

    @Override
    protected boolean isBroadcastEnabled() {
        return false;
    }
}
