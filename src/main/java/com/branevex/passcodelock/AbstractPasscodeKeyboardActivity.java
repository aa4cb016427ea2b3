/*
 * Base passcode keypad screen. onCreate reads the launch extras and the saved forgot-passcode
 * flag, then wires the keypad; onResume styles the six fields and shows the normal or reset layout
 * depending on extraPincodeMode. In the forgot-passcode flow, submitTokenRequest or verifyToken
 * sets pendingRequestType, shows a progress dialog and runs a TokenRequestTask.
 * handleTokenResponse then reads pendingResponse, updates the screen and clears both pending
 * fields. awaitingResponse and pendingResponse carry a request across pause and resume, and
 * setExtraPincodeMode persists reset mode through ForgotPasscodePrefs so it survives a restart.
 */
package com.branevex.passcodelock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.client.UserClient;
import com.branevex.db.model.User;
import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.tasks.ActionCallback;
import com.branevex.tasks.TaskResultListener;
import com.branevex.tasks.TokenAction;
import com.branevex.tasks.TokenRequestTask;
import com.branevex.tasks.TokenResult;
import com.branevex.tasks.UpdatePasswordTask;
import com.branevex.utils.ForgotPasscodePrefs;
import com.branevex.utils.StringUtils;

public abstract class AbstractPasscodeKeyboardActivity extends BaseActivity {
    protected EditText pincode1 = null;
    protected EditText pincode2 = null;
    protected EditText pincode3 = null;
    protected EditText pincode4 = null;
    /**
     * The two extra fields are visible only while extraPincodeMode is true.
     */
    protected EditText extraPincode1 = null;
    protected EditText extraPincode2 = null;
    /**
     * Built in onCreate and applied in onResume: a one-character length limit plus digitFilter.
     */
    protected InputFilter[] inputFilters = null;
    protected TextView topMessage = null;
    protected ImageView passcodeLogo = null;
    private boolean error;
    private String message;
    ProgressBar progressBar;
    /**
     * Reset-mode flag returned by startIndexing; onCreate loads it from ForgotPasscodePrefs, and
     * setExtraPincodeMode changes it together with the saved copy.
     */
    boolean extraPincodeMode = false;
    /**
     * True from the start of a token task until handleTokenResponse; while set, onResume re-shows
     * the progress dialog.
     */
    boolean awaitingResponse = false;
    private ProgressDialog progressDialog;
    /**
     * The outstanding token request; showProgressDialog and handleTokenResponse branch on it, and
     * it returns to null after a response.
     */
    private TokenAction pendingRequestType = null;
    TokenResult pendingResponse = null;
    private Button forgotPasscodeButton;
    private Button resendTokenButton;
    private Button cancelResetButton;
    protected View forgotPasscodeContainer;
    protected View resetPasscodeActionsContainer;
    private View.OnClickListener keypadListener = new DigitClickListener(this);
    private InputFilter digitFilter = new SingleDigitFilter(this);
    private View.OnTouchListener blockTouchListener = new ClearOnTouchListener(this);
    private TaskResultListener taskSuccessListener = new ResetResultCallback(this);
    private ActionCallback taskFailureListener = new DismissListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores reset mode if a forgot-passcode flow was saved earlier.
        extraPincodeMode = ForgotPasscodePrefs.isForgotPasscodeInProgress(context);
        passcodeLogo = (ImageView) findViewById(ViewIds.passcode_logo);
        topMessage = (TextView) findViewById(ViewIds.top_message);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // error and message are kept for onResume and dumpSharedPrefs; an email extra fills the
        // user's email only when none is stored yet.
        if (extras != null) {
            error = extras.getBoolean("error");
            message = extras.getString("message");

            String userEmail = extras.getString("email");

            // Store user email
            if (StringUtils.isEmpty(getCurrentUser().getEmail()) && StringUtils.isNotEmpty(userEmail))
            {
                getCurrentUser().setEmail(userEmail);
            }
        }

        passcodeLogo.setImageResource(DrawableRes.ic_launcher);

        if (message != null) {
            topMessage.setText(message);
        } else {
            topMessage.setText(StringIds.passcode_enter_passcode);
        }

        // These filters must exist before onResume passes them to configurePincodeField.
        inputFilters = new InputFilter[2];
        inputFilters[0] = new InputFilter.LengthFilter(1);
        inputFilters[1] = digitFilter;

        pincode1 = (EditText) findViewById(ViewIds.pincode_1);
        pincode2 = (EditText) findViewById(ViewIds.pincode_2);
        pincode3 = (EditText) findViewById(ViewIds.pincode_3);
        pincode4 = (EditText) findViewById(ViewIds.pincode_4);

        extraPincode1 = (EditText) findViewById(ViewIds.extra_pincode_1);
        extraPincode2 = (EditText) findViewById(ViewIds.extra_pincode_2);

        findViewById(ViewIds.button0).setOnClickListener(keypadListener);
        findViewById(ViewIds.button1).setOnClickListener(keypadListener);
        findViewById(ViewIds.button2).setOnClickListener(keypadListener);
        findViewById(ViewIds.button3).setOnClickListener(keypadListener);
        findViewById(ViewIds.button4).setOnClickListener(keypadListener);
        findViewById(ViewIds.button5).setOnClickListener(keypadListener);
        findViewById(ViewIds.button6).setOnClickListener(keypadListener);
        findViewById(ViewIds.button7).setOnClickListener(keypadListener);
        findViewById(ViewIds.button8).setOnClickListener(keypadListener);
        findViewById(ViewIds.button9).setOnClickListener(keypadListener);
        findViewById(ViewIds.button_erase).setOnClickListener(new ErasePinListener(this));

        forgotPasscodeButton = (Button) findViewById(ViewIds.forgot_passcode_btn);

        // The lookup is null-checked; the button is wired only when showIfscDialog returns true,
        // which is false here and true in CapturePasscodeActivity, and is hidden otherwise.
        if (forgotPasscodeButton != null)
        {
            if (showIfscDialog())
            {
                forgotPasscodeButton.setOnClickListener(new ResetClickListener(this));
            } else
            {
                forgotPasscodeButton.setVisibility(View.GONE);
            }
        }

        forgotPasscodeContainer = findViewById(ViewIds.forgot_passcode_btn_container);
        resetPasscodeActionsContainer = findViewById(ViewIds.reset_passcode_actions_container);

        cancelResetButton = (Button) findViewById(ViewIds.cancel_reset_btn);
        cancelResetButton.setOnClickListener(new RetryClickListener(this));

        resendTokenButton = (Button) findViewById(ViewIds.resend_token_btn);
        resendTokenButton.setOnClickListener(new ClearClickListener(this));
    }

    /**
     * Starts the forgot-passcode token request without a preset email.
     */
    protected void onLoadFailed() {
        // With no email argument, the request relies on the user's stored email or the one saved
        // in ForgotPasscodePrefs.
        submitTokenRequest((String)null, false);
    }

    /**
     * Stores userEmail only when the user has no email yet, and with dontSendTokenRequest stops
     * right after that. Otherwise it falls back to the saved forgot-passcode email, marks a
     * SUBMIT_TOKEN_REQUEST as pending, shows its dialog and starts the task with a TokenCallback
     * listener.
     */
    protected void submitTokenRequest(final String userEmail, final boolean dontSendTokenRequest) {
        User user = getCurrentUser();

        // Store user email
        if (StringUtils.isEmpty(user.getEmail()) && StringUtils.isNotEmpty(userEmail))
        {
            user.setEmail(userEmail);
        }

        if (dontSendTokenRequest) {
            return;
        }

        if (StringUtils.isEmpty(user.getEmail()) && StringUtils.isNotEmpty(ForgotPasscodePrefs.getForgotPasscodeEmail(this))) {
            user.setEmail(ForgotPasscodePrefs.getForgotPasscodeEmail(this));
        }

        // The type must be set before showProgressDialog, which does nothing while it is null.
        pendingRequestType = TokenAction.SUBMIT_TOKEN_REQUEST;
        showProgressDialog();

        Bundle props = new Bundle();
        props.putString("Action", "Init");
        logEvent("Forgot Passcode", props);

        TokenRequestTask task = new TokenRequestTask(new UserClient(context, getCurrentUser()), pendingRequestType);
        task.setResultListener(new TokenCallback(this));

        // Set before execution, so a pause and resume in the meantime still brings the dialog
        // back.
        awaitingResponse = true;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Switches to reset mode: it persists the mode, swaps the forgot button for the reset actions,
     * shows the unverifyUser text, hides the logo, then clears and re-enables the entry fields.
     */
    private void enterResetMode() {
        setExtraPincodeMode(true);

        forgotPasscodeContainer.setVisibility(View.GONE);
        resetPasscodeActionsContainer.setVisibility(View.VISIBLE);
        String resetMessage = unverifyUser();

        if (resetMessage != null)
        {
            topMessage.setText(resetMessage);
        }

        passcodeLogo.setVisibility(View.GONE);
        dumpSmsAndEmail();
    }

    protected void showTokenRequestError(final String userMessage) {
        // A null or empty argument falls back to the generic submit-error string.
        String message = StringUtils.isEmpty(userMessage) ? getString(StringIds.recover_passcode_submit_error) : userMessage;

        AppUtils.showRedToast(context, message, Toast.LENGTH_LONG);

        Bundle props = new Bundle();
        props.putString("Action", "get token failed");
        logEvent("Forgot Passcode", props);
    }

    /**
     * Reverse of enterResetMode: it persists normal mode, restores the forgot button, logo and
     * opening message, then clears the fields.
     */
    protected void dumpSharedPrefs() {
        setExtraPincodeMode(false);

        forgotPasscodeContainer.setVisibility(View.VISIBLE);
        resetPasscodeActionsContainer.setVisibility(View.GONE);
        passcodeLogo.setImageResource(DrawableRes.ic_launcher);
        passcodeLogo.setVisibility(View.VISIBLE);

        if (message != null) {
            topMessage.setText(message);
        } else {
            topMessage.setText(StringIds.passcode_enter_passcode);
        }

        dumpSmsAndEmail();
    }

    protected boolean showIfscDialog() {
        return false;
    }

    /**
     * Text built from two string resources around the user's current email; shown as the
     * reset-mode heading.
     */
    protected String unverifyUser() {
        return getString(StringIds.forgotmode_msg_part1) + getCurrentUser().getEmail() + getString(StringIds.forgotmode_msg_part2);
    }

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.app_passcode_keyboard);
    }

    /**
     * TYPE_NULL keeps the soft keyboard away, so digits arrive only through the on-screen keypad;
     * the filters cap each field at one character.
     */
    protected void configurePincodeField(EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFilters(inputFilters);
        editText.setOnTouchListener(blockTouchListener);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    protected void verifyUser() {

        // Reset mode shows the mismatch text; otherwise the wrong-passcode text is shown.
        String msg = startIndexing() ?
                getString(StringIds.passcode_mismatch) : getString(StringIds.passcode_wrong_passcode);

        showToast(msg);
    }

    protected void showToast(String message) {
        Toast msgToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Shown near the top, 30 pixels down, centered horizontally.
        msgToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
        msgToast.show();
    }

    public boolean startIndexing() {
        return extraPincodeMode;
    }

    /**
     * Also writes the mode to ForgotPasscodePrefs, saving the current email when turning on and
     * clearing it when turning off.
     */
    public void setExtraPincodeMode(boolean value) {
        extraPincodeMode = value;

        if (value)
        {
            ForgotPasscodePrefs.saveForgotPasscodeState(context, value, getCurrentUser().getEmail());
        } else
        {
            ForgotPasscodePrefs.saveForgotPasscodeState(context, value, null);
        }
    }

    /**
     * Runs UpdatePasswordTask with userEmailId as its only argument; taskFailureListener is
     * registered as the pre-execute listener and taskSuccessListener as the result listener.
     */
    protected void submitPasscode(String userEmailId, boolean clearData) {
        UpdatePasswordTask task = new UpdatePasswordTask(context, getCurrentUser(), getConnection(), clearData);
        task.setPreExecuteListener(taskFailureListener);
        task.setResultListener(taskSuccessListener);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{userEmailId});
    }

    void setKeypadEnabled(boolean value) {
        findViewById(ViewIds.button0).setEnabled(value);
        findViewById(ViewIds.button1).setEnabled(value);
        findViewById(ViewIds.button2).setEnabled(value);
        findViewById(ViewIds.button3).setEnabled(value);
        findViewById(ViewIds.button4).setEnabled(value);
        findViewById(ViewIds.button5).setEnabled(value);
        findViewById(ViewIds.button6).setEnabled(value);
        findViewById(ViewIds.button7).setEnabled(value);
        findViewById(ViewIds.button8).setEnabled(value);
        findViewById(ViewIds.button9).setEnabled(value);
        findViewById(ViewIds.button_erase).setEnabled(value);
        findViewById(ViewIds.button_back).setEnabled(value);
    }

    /**
     * Resets entry: it re-enables the keypad, empties the extra fields and shows them only in
     * reset mode, clears the four passcode fields and focuses the first.
     */
    public void dumpSmsAndEmail() {
        setKeypadEnabled(true);

        if (startIndexing())
        {
            extraPincode1.setText("");
            extraPincode2.setText("");
            extraPincode1.setVisibility(View.VISIBLE);
            extraPincode2.setVisibility(View.VISIBLE);
        } else
        {
            extraPincode1.setVisibility(View.GONE);
            extraPincode2.setVisibility(View.GONE);
        }

        pincode1.setText("");
        pincode2.setText("");
        pincode3.setText("");
        pincode4.setText("");
        pincode1.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is dropped on pause; onResume builds a new one if awaitingResponse is still
        // true.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Mirrors submitTokenRequest for VERIFY_TOKEN: the saved forgot email fills an empty user
     * email, and the token is the task's only argument, answered through ForgotPasscodeCallback.
     */
    protected void verifyToken(String token) {

        pendingRequestType = TokenAction.VERIFY_TOKEN;
        showProgressDialog();

        User user = getCurrentUser();

        if (StringUtils.isEmpty(user.getEmail()) && StringUtils.isNotEmpty(ForgotPasscodePrefs.getForgotPasscodeEmail(this))) {
            user.setEmail(ForgotPasscodePrefs.getForgotPasscodeEmail(this));
        }

        TokenRequestTask task = new TokenRequestTask(new UserClient(context, getCurrentUser()), TokenAction.VERIFY_TOKEN);
        task.setResultListener(new ForgotPasscodeCallback(this));

        awaitingResponse = true;

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{token});
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Field styling runs on every resume, after onCreate has built inputFilters.
        configurePincodeField(pincode1);
        configurePincodeField(pincode2);
        configurePincodeField(pincode3);
        configurePincodeField(pincode4);
        configurePincodeField(extraPincode1);
        configurePincodeField(extraPincode2);

        // Reset mode shows the extra fields and reset actions with the unverifyUser text; normal
        // mode hides them and leaves the logo and message untouched.
        if (startIndexing()) {
            extraPincode1.setVisibility(View.VISIBLE);
            extraPincode2.setVisibility(View.VISIBLE);
            resetPasscodeActionsContainer.setVisibility(View.VISIBLE);
            forgotPasscodeContainer.setVisibility(View.GONE);
            topMessage.setText(unverifyUser());
            passcodeLogo.setVisibility(View.GONE);
        } else
        {
            extraPincode1.setVisibility(View.GONE);
            extraPincode2.setVisibility(View.GONE);
            resetPasscodeActionsContainer.setVisibility(View.GONE);
            forgotPasscodeContainer.setVisibility(View.VISIBLE);
        }

        // An outstanding request only gets its dialog back; a stored response with no request
        // running is processed now.
        if (awaitingResponse) {
            showProgressDialog();
        } else
        if (pendingResponse != null) {
            handleTokenResponse();
        }

        // While the error extra is true, each resume shows the verifyUser toast and shakes the
        // screen.
        if (error) {
            verifyUser();
            updateFilterText();
        }
    }

    /**
     * Shows appropriate progress dialog for token related request
     *
     * Prerequisites: Pending request type must be already set
     */
    private void showProgressDialog() {

        if (pendingRequestType == null) {
            return;
        }

        // Any open dialog is dismissed first, so repeated calls leave only one on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;

        if (pendingRequestType == TokenAction.SUBMIT_TOKEN_REQUEST) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(StringIds.recover_passcode_progress_submit_msg));
            progressDialog.show();
        } else
        if (pendingRequestType == TokenAction.VERIFY_TOKEN) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(StringIds.recover_passcode_progress_verify_msg));
            progressDialog.show();
        }
    }

    /**
     * Needs pendingResponse to be set. A token field of "1" after trimming, such as " 1 ", counts
     * as success: a submit then enters reset mode, and a verify passes the user's email to
     * onTokenVerified. Any other value, including empty, shows the matching failure, and a failed
     * verify also shakes the screen.
     */
    final void handleTokenResponse() {
        awaitingResponse = false;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        String errorMessage = pendingResponse.token;

        if (pendingRequestType == TokenAction.SUBMIT_TOKEN_REQUEST) {
            if (StringUtils.isNotEmpty(errorMessage) && errorMessage.trim().equalsIgnoreCase("1")) {
                Toast.makeText(context, getString(StringIds.recover_passcode_submit_success), Toast.LENGTH_SHORT).show();
                enterResetMode();

                Bundle props = new Bundle();
                props.putString("Action", "get token success");
                logEvent("Forgot Passcode", props);
            } else {
                showTokenRequestError((String)null);
            }
        } else
        if (pendingRequestType == TokenAction.VERIFY_TOKEN) {
            if (StringUtils.isNotEmpty(errorMessage) && errorMessage.trim().equalsIgnoreCase("1")) {
                Toast.makeText(context, getString(StringIds.recover_passcode_verify_success), Toast.LENGTH_LONG).show();
                onTokenVerified(getCurrentUser().getEmail());
                Bundle props = new Bundle();
                props.putString("Action", "verify token success");
                logEvent("Forgot Passcode", props);
            } else {
                Toast.makeText(context, getString(StringIds.recover_passcode_verify_failed), Toast.LENGTH_LONG).show();
                Bundle props = new Bundle();
                props.putString("Action", "verify token failed");
                logEvent("Forgot Passcode", props);
                updateFilterText();
            }
        }

        pendingResponse = null;
        pendingRequestType = null;
    }

    protected void updateFilterText() {
        // ShakeThread is handed to runOnUiThread, so its run() executes on the UI thread without
        // starting a thread.
        runOnUiThread(new ShakeThread(this));
    }

    /**
     * Called after a token is verified; the base does nothing.
     */
    protected void onTokenVerified(String password) {
    }

    /**
     * CapturePasscodeActivity implements this by reading the entered digits.
     */
    protected abstract void openDatabaseManager();
}
