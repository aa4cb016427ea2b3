package com.branevex.passcodelock;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.client.MutualFundClient;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.utils.AppUtils;

/**
 * This activity shows the keyboard for entering passcode for confirming
 * OTP in INVESTMENT/MUTUAL FUND flow
 */
public class PasscodeKeyboardInvestActivity extends BaseActivity implements View.OnClickListener {

  protected EditText pinBox1 = null;
  protected EditText pinBox2 = null;
  protected EditText pinBox3 = null;
  protected EditText pinBox4 = null;
  protected EditText extraPinBox1 = null;
  protected EditText extraPinBox2 = null;
  protected InputFilter[] pinFilters = null;

  protected View resetActionsContainer;

  MutualFundSchemeTransaction transaction;
  MutualFundSchemeTransaction secondTransaction;

  /**
   * Six digits fill the four pin boxes plus both extra boxes. In redeem mode the second extra box
   * is hidden, which leaves five.
   */
  private String topMessageText = "Please enter 6 digit passcode";
  private TextView messageView;
  private Button resendTokenButton;
  private LinearLayout forgotContainer;
  private Button cancelResetButton;
  StringBuffer inputBuffer = new StringBuffer();

  private String apiArg;

  MutualFundClient tokenRequester;

  boolean redeemOtp = false;
  LinearLayout unlockLayout;
  private View.OnClickListener digitClickListener = new DigitClickListener2(this);
  private InputFilter digitFilter = new DigitInputFilter(this);
  private View.OnTouchListener clearOnTouchListener = new ClearOnTouchListener2(this);
  String pan;

  /**
   * Reads the intent extras into fields. redeemOtp must be set here before onCreate and onResume
   * use it to hide the second extra box.
   */
  @Override protected void setUpViews() {
    // Closes any open soft keyboard first, because the pin boxes take input only from the
    // on-screen digit buttons.
    if (getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    setContentView(AppResources.LayoutRes.app_passcode_keyboard);
    forgotContainer =
        findViewById(AppResources.ViewIds.forgot_passcode_btn_container);

    unlockLayout = (LinearLayout) findViewById(AppResources.ViewIds.AppUnlockLinearLayout1);

    forgotContainer.setVisibility(View.GONE);

    // The filters run in order: at most one character, then the digit check.
    pinFilters = new InputFilter[2];
    pinFilters[0] = new InputFilter.LengthFilter(1);
    pinFilters[1] = digitFilter;

    messageView = findViewById(AppResources.ViewIds.top_message);

    if (getIntent() != null) {
      if (getIntent().hasExtra("arg_top_msg")) {
        topMessageText = getIntent().getStringExtra("arg_top_msg");
      }

      // This runs even when there is no message extra, so the default prompt is shown.
      messageView.setText(topMessageText);

      if (getIntent().hasExtra("Arg_api")) {
        apiArg = getIntent().getStringExtra("Arg_api");
      }

      // Only the presence of the key matters. Its value is ignored.
      if (getIntent().hasExtra("redeem_otp")) {
        redeemOtp = true;
      }

      if (getIntent().hasExtra("mf_txn")) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty string. That case only shows a toast and leaves
        // transaction null.
        transaction =
            gson.fromJson(getIntent().getStringExtra("mf_txn"), MutualFundSchemeTransaction.class);

        if (transaction == null) {
          AppUtils.showToast(this, "No Txn specified");
        }

        // The second transaction is read only when mf_txn is present as well.
        if (getIntent().hasExtra("mf_txn_2")) {
          gson = new Gson();
          secondTransaction =
              gson.fromJson(getIntent().getStringExtra("mf_txn_2"), MutualFundSchemeTransaction.class);
        }
      }

      if (getIntent().hasExtra("arg_pan")) {
        pan = getIntent().getStringExtra("arg_pan");
      }
    }

    tokenRequester = new MutualFundClient(this.context, getCurrentUser());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // These lookups rely on the layout already being set when super.onCreate returns. Otherwise
    // every box here is null.
    resetActionsContainer = findViewById(AppResources.ViewIds.reset_passcode_actions_container);

    pinBox1 = (EditText) this.findViewById(AppResources.ViewIds.pincode_1);
    pinBox2 = (EditText) this.findViewById(AppResources.ViewIds.pincode_2);
    pinBox3 = (EditText) this.findViewById(AppResources.ViewIds.pincode_3);
    pinBox4 = (EditText) this.findViewById(AppResources.ViewIds.pincode_4);
    extraPinBox1 = (EditText) this.findViewById(AppResources.ViewIds.extra_pincode_1);
    extraPinBox2 = (EditText) this.findViewById(AppResources.ViewIds.extra_pincode_2);

    // Redeem mode takes the four pin boxes plus the first extra box, so the last box is dropped.
    if (redeemOtp) {
      extraPinBox2.setVisibility(View.GONE);
    }

    messageView = findViewById(AppResources.ViewIds.top_message);

    cancelResetButton = findViewById(AppResources.ViewIds.cancel_reset_btn);
    cancelResetButton.setOnClickListener(this);

    resendTokenButton = this.findViewById(AppResources.ViewIds.resend_token_btn);
    resendTokenButton.setText(AppResources.StringIds.resend_otp);
    resendTokenButton.setOnClickListener(this);

    View view = findViewById(AppResources.ViewIds.button0);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button1);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button2);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button3);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button4);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button5);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button6);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button7);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button8);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button9);
    view.setOnClickListener(digitClickListener);

    view = findViewById(AppResources.ViewIds.button_erase);
    view.setOnClickListener(new BackspaceClickListener(this));
  }



  /**
   * Resets entry after a failure. Keys are turned back on, every box is emptied, and focus returns
   * to the first box so typing restarts from digit one.
   */
  public void onLoadFailed() {
    setDigitButtonsEnabled(true);
    if (!redeemOtp) {
      extraPinBox1.setText("");
      extraPinBox2.setText("");

      extraPinBox1.setVisibility(View.VISIBLE);
      extraPinBox2.setVisibility(View.VISIBLE);
    } else {
      extraPinBox1.setText("");
      extraPinBox2.setVisibility(View.GONE);
    }
    pinBox1.setText("");
    pinBox2.setText("");
    pinBox3.setText("");
    pinBox4.setText("");

    pinBox1.requestFocus();
  }

  /**
   * The back button is toggled along with the digit and erase keys.
   */
  void setDigitButtonsEnabled(boolean enabled) {
    View view = findViewById(AppResources.ViewIds.button0);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button1);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button2);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button3);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button4);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button5);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button6);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button7);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button8);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button9);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button_erase);
    view.setEnabled(enabled);

    view = findViewById(AppResources.ViewIds.button_back);
    view.setEnabled(enabled);
  }

  protected void dumpSharedPrefs() {
    runOnUiThread(new ShakeAnimationThread(this));
  }

  @Override protected void onResume() {
    super.onResume();

    // Runs on every resume, so the boxes always refuse the soft keyboard and carry the one-digit
    // filters.
    configurePinBox(this.pinBox1);
    configurePinBox(this.pinBox2);
    configurePinBox(this.pinBox3);
    configurePinBox(this.pinBox4);
    configurePinBox(this.extraPinBox1);
    configurePinBox(this.extraPinBox2);

    if (!redeemOtp) {
      extraPinBox1.setVisibility(View.VISIBLE);
      extraPinBox2.setVisibility(View.VISIBLE);

      resetActionsContainer.setVisibility(View.VISIBLE);
    } else {
      extraPinBox2.setVisibility(View.GONE);
    }
  }

  protected void configurePinBox(EditText pinBox) {
    // TYPE_NULL keeps the soft keyboard from opening for this box.
    pinBox.setInputType(InputType.TYPE_NULL);
    pinBox.setFilters(pinFilters);
    pinBox.setOnTouchListener(clearOnTouchListener);
    pinBox.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  @Override public void onClick(View v) {
    int id = v.getId();

    if (id == cancelResetButton.getId()) {
      finish();
    } else if (id == resendTokenButton.getId()) {
      // Redeem flows resend through the transaction OTP task instead of the plain resend task.
      if (!redeemOtp) {
        ResendOtpTask resendOtpTask = new ResendOtpTask(this);
        resendOtpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } else {
        TxnOtpTask otp = new TxnOtpTask(this);
        otp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true);
      }
    }
  }

  /**
   * Requires txn and its status to be non-null. Expired clears the entry for a new OTP, and
   * mismatch keeps the entry. Any other status ends the screen with the transaction JSON under
   * mf_txn.
   */
  void handleTransactionResult(MutualFundSchemeTransaction txn) {
    if (txn.getTxnStatus().equalsIgnoreCase("OTP_VERIFY_EXPIRED")) {
      AppUtils.showSnackbar(unlockLayout, getString(AppResources.StringIds.otp_expired), 0);
      onLoadFailed();
    } else if (txn.getTxnStatus().equalsIgnoreCase("OTP_VERIFY_FAILED_MISMATCH")) {
      AppUtils.showSnackbar(unlockLayout, getString(AppResources.StringIds.otp_mismatched));
      dumpSharedPrefs();
    } else {
      Intent data = new Intent();
      Gson gson = new Gson();
      data.putExtra("mf_txn", gson.toJson(txn));
      if (txn.getTxnStatus().equalsIgnoreCase("SUBMIT_SUCCESS")) {
        AppUtils.showSnackbar(unlockLayout, getString(AppResources.StringIds.withdrawal_request_successful));
        // The result is set 200 ms later, after the snackbar has been posted.
        new Handler().postDelayed(new ResultOkRunnable(this, data), 200);
      } else {
        String message;
        if ("OTP_VERIFY_FAILED_RETRY_COUNT_EXCEEDED".equalsIgnoreCase(txn.getTxnStatus())) {
          message = getString(AppResources.StringIds.otp_verification_failed_max_attempts);
        } else {
          message = getString(AppResources.StringIds.withdrawal_request_failed);
        }
        AppUtils.showSnackbar(unlockLayout, message);
        new Handler().postDelayed(new ResultErrorRunnable(this, data), 200);
      }
    }
  }
}
