package com.branevex.passcodelock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branevex.AppResources;

public class PasscodeManagePasswordActivity extends AbstractPasscodeKeyboardActivity {

    /**
     * What the entered passcode is used for
     * 0 = Set a new passcode (entered twice)
     * 1 = Remove passcode
     * 2 = Verify the current passcode, then set a new one
     */
    private int passcodeType = -1;

    /**
     * Holds the first entry of the passcode during double entry change
     */
    private String firstEntry = null;

    /**
     * Forced mode. If true the back button does nothing
     */
    private boolean forcedMode = false;

    @Override
    protected boolean isBroadcastEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle params = this.getIntent().getExtras();

        if (params != null) {
            passcodeType = params.getInt("type", -1);
            forcedMode = params.getBoolean("forced", false);
        }

    }

    /**
     * Runs once four digits are in. Type 0 needs two equal entries. Type 2 first checks the
     * current code, then becomes type 0 so the next two entries set the new one. Any other type,
     * including the -1 default, does nothing.
     */
    @Override
    protected void openDatabaseManager() {

        // Only four digits are used, because onResume hides the extra boxes.
        String enteredText = pincode1.getText().toString() + pincode2.getText().toString() +
                pincode3.getText().toString() + pincode4.getText();

        dumpSmsAndEmail();

        switch (passcodeType) {
            // Set passcode
            case 0:
                if (firstEntry == null) {
                    TextView messageView = findViewById(AppResources.ViewIds.top_message);
                    messageView.setText(AppResources.StringIds.passcode_re_enter_passcode);
                    firstEntry = enteredText;
                } else {
                    if (enteredText.equals(firstEntry)) {
                        // Passcodes match, proceed with changing
                        setResult(RESULT_OK);
                        submitPasscode(enteredText, true);
                        firstEntry = null;
                    } else {
                        // Passcodes don't match
                        firstEntry = null;
                        topMessage.setText(AppResources.StringIds.passcode_enter_passcode);
                        verifyUser();
                    }
                }
                break;

            // Remove passcode
            case 1:
                if (PasscodeManagerHolder.getInstance().getManager().verifyPasscode(enteredText)) {
                    setResult(RESULT_OK);
                    submitPasscode(null, true);
                } else {
                    verifyUser();
                }
                break;

            // Verify
            case 2:
                if (PasscodeManagerHolder.getInstance().getManager().verifyPasscode(enteredText)) {
                    topMessage.setText(AppResources.StringIds.passcode_enter_new_passcode);
                    // The next entry is taken as the first of the two entries for the new
                    // passcode.
                    passcodeType = 0;
                } else {
                    verifyUser();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        extraPincode1.setVisibility(View.GONE);
        extraPincode2.setVisibility(View.GONE);
        resetPasscodeActionsContainer.setVisibility(View.GONE);
        forgotPasscodeContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In forced mode back is swallowed and no result is set.
        if (!forcedMode) {
            super.onBackPressed();

            setResult(RESULT_CANCELED);
        }
    }

}
