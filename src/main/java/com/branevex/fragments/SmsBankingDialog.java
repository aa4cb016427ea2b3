/*
 * Builds a dialog fragment that helps the user check a balance, either by giving a missed call to
 * the bank's enquiry number or by sending an SMS command whose parameters come from up to two
 * input fields. onCreateDialog reads the arguments, inflates the layout and attaches the radio,
 * text-watcher and button listeners. setup must then be called with the bank, account, template
 * and accounts; it decides which mode shows first and whether the SMS/call choice is offered.
 * showSmsMode and showCallMode swap the visible sections and set the smsMode/callMode flags, and
 * validateInputs checks entered values against the template's patterns.
 */
package com.branevex.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.branevex.db.model.Bank;
import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.SmsCommandPattern;
import com.branevex.db.model.UserAccount;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.resources.Colors;
import com.branevex.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsBankingDialog extends DialogFragment {
    private TextView progressMessage;
    private LinearLayout progressContainer, userInputLayout;
    private TextInputLayout firstInputLayout, secondInputLayout;
    private RadioButton smsRadio, missedCallRadio;
    private RadioGroup balanceOptions;
    private LinearLayout smsLayout, callLayout;
    private TextView missedCallTo, footNotes;
    private ProgressBar progressBar;
    private TextView errorView;

    Context context;
    ProgressDialog progressDialog;
    /**
     * Set by showSmsMode: true when an SMS number and message syntax exist but the template lists
     * no command patterns, false once inputs are shown, and left unchanged in all other cases.
     */
    boolean smsPatternMissing = false;
    TextView smsTo, smsCommand, smsTextFirst, smsTextSecond;
    /**
     * loadFailed is set only by showLoadFailure. smsMode and callMode record which section is
     * currently shown and are both cleared on failure.
     */
    boolean loadFailed = false, callMode = false, smsMode = false;
    /**
     * When true, the SMS/missed-call radio group stays hidden, including each time showCallMode
     * runs.
     */
    private boolean balanceOptionsHidden = false;
    EditText firstInput, secondInput;
    BankSmsTemplate template;
    Bank bank;
    UserAccount account;
    List<UserAccount> accounts;
    /**
     * Defaults to BALANCE. The value CC_BALANCE (any case) switches every number lookup to the
     * bank's credit-card contacts, and the lowercased value also forms part of the title resource
     * name.
     */
    String templateType;
    /**
     * noDataFlow changes the title and the footnotes. In the non-credit-card flow,
     * smsRegistrationNoData forces SMS mode, hides the mode choice and replaces the sub-header.
     */
    boolean noDataFlow = false;
    boolean smsRegistrationNoData = false;

    /**
     * Maps upper-cased codes from SmsCommandPattern.getText() to readable labels for hints and
     * error texts. A code that is not listed falls back to its raw text in labelFor and gets no
     * label at all in buildHint.
     */
    private static Map<String, String> patternLabels = new HashMap<>();

    static {
        patternLabels.put("BAN", "Account Number");
        patternLabels.put("DCN", "Debit Card Number");
        patternLabels.put("UID", "User-Id");
        patternLabels.put("MPIN", "mPIN");
        patternLabels.put("CUSTID", "Customer ID");
        patternLabels.put("ANN", "Account Nick Name");
        patternLabels.put("SPIN", "SMS Pin");
        patternLabels.put("ATYPE", "Account Type");
        patternLabels.put("PWD", "Password");
        patternLabels.put("SBPWD", "SMS banking password");
        patternLabels.put("CCN", "Credit Card Number");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // context is assigned again when setup is called.
        if (getActivity() != null) {
            context = getActivity();
        }
        templateType = "BALANCE";
        if (arguments != null && arguments.containsKey("templateType")) {
            templateType = arguments.getString("templateType");
        }
        noDataFlow = false;
        if (arguments != null && arguments.containsKey("noDataFlow")) {
            noDataFlow = arguments.getBoolean("noDataFlow");
        }
        smsRegistrationNoData= false;
        if (arguments != null && arguments.containsKey("noDataFlowSmsBankingRegistrationSmsNotPresent")) {
            smsRegistrationNoData = arguments.getBoolean("noDataFlowSmsBankingRegistrationSmsNotPresent");
        }

        // The title string is looked up by name, for example sms_dialog_title_balance_no_data when
        // templateType is BALANCE and noDataFlow is true, so each templateType used needs matching
        // string resources.
        String title = getString(getActivity().getResources().getIdentifier("sms_dialog_title_"+ templateType.toLowerCase() +(noDataFlow?"_no_data":""), "string", getActivity().getPackageName()));

        FragmentActivity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(LayoutRes.dialog_sms_banking, null);
        smsLayout = dialogView.findViewById(ViewIds.ll_base_sms_layout);
        balanceOptions = dialogView.findViewById(ViewIds.rg_bal_enquiry);
        smsRadio = dialogView.findViewById(ViewIds.rb_sms);
        missedCallRadio = dialogView.findViewById(ViewIds.rb_missedcall);
        callLayout = dialogView.findViewById(ViewIds.ll_base_call_layout);
        missedCallTo = dialogView.findViewById(ViewIds.missed_call_to);
        footNotes = dialogView.findViewById(ViewIds.addtional_foot_notes);
        TextView subHeaderView = dialogView.findViewById(ViewIds.subHeader);
        if (smsRegistrationNoData) {
            subHeaderView.setText(getString(StringIds.sms_banking_reg_sub_header));
        }

        // Mode changes happen in these per-radio listeners rather than through the RadioGroup. The
        // SMS listener refuses to switch when setup has stored no bank or no template.
        missedCallRadio.setOnClickListener(new CallModeClickListener(this));
        smsRadio.setOnClickListener(new SmsModeClickListener(this));
        progressMessage = dialogView.findViewById(ViewIds.progress_message);
        progressContainer = dialogView.findViewById(ViewIds.progress_container);
        progressBar = dialogView.findViewById(ViewIds.progress_bar);

        smsTo = dialogView.findViewById(ViewIds.sms_to);
        smsCommand = dialogView.findViewById(ViewIds.sms_command);

        smsTextFirst = dialogView.findViewById(ViewIds.sms_text_first);
        smsTextSecond = dialogView.findViewById(ViewIds.sms_text_second);

        errorView = dialogView.findViewById(ViewIds.error_sms_banking);

        firstInputLayout = dialogView.findViewById(ViewIds.til_edit_first);
        secondInputLayout = dialogView.findViewById(ViewIds.til_edit_second);

        firstInput = dialogView.findViewById(ViewIds.text_edit_first);
        secondInput = dialogView.findViewById(ViewIds.text_edit_second);

        userInputLayout = dialogView.findViewById(ViewIds.user_input_layout);

        FirstInputWatcher textWatcher1 = new FirstInputWatcher(this);
        SecondInputWatcher textWatcher2 = new SecondInputWatcher(this);

        firstInput.addTextChangedListener(textWatcher1);
        secondInput.addTextChangedListener(textWatcher2);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // For the positive button, the listener given here is replaced in onStart.
        builder.setView(dialogView)
                .setTitle(title)
                .setPositiveButton(
                        StringIds.ok,
                        new NoOpClickListener(this))
                .setNegativeButton(StringIds.cancel,
                        new CancelClickListener(this));

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // AlertDialog buttons exist only once the dialog is shown, which is why the handler is
        // attached here and not in onCreateDialog. Setting it on the button directly sends clicks
        // to BalanceCheckClickListener instead of the builder's handler, which would also dismiss
        // the dialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new BalanceCheckClickListener(this));
        }
    }

    /**
     * Dismisses any progress dialog, then opens a messaging app through an ACTION_SENDTO intent
     * with an sms: URI for number and message as sms_body. If no app handles the intent, the error
     * is only logged and the user sees nothing.
     */
    void launchSms(String number, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.setData(Uri.parse("sms:" + number));
            sendIntent.putExtra("sms_body", message);
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("SMSBankingDialog", "error while launching messages app", e);
        }
    }

    /**
     * Checks the first value against pattern 0 and, only if that passes, the second value against
     * pattern 1, so at most one message is returned. Null means valid, including when the template
     * has no pattern list. setup must already have stored a template.
     */
    final String validateInputs(String firstInputValue, String secondInputValue) {
        List<SmsCommandPattern> smsCommandPatterns = template.getSmsCommandPatterns();
        if (smsCommandPatterns == null) {
            return null;
        }
        String error = null;
        if (smsCommandPatterns.size() > 0) {
            error = validateField(firstInput, smsCommandPatterns.get(0), firstInputValue);
        }
        if (error == null && smsCommandPatterns.size() > 1) {
            error = validateField(secondInput, smsCommandPatterns.get(1), secondInputValue);
        }
        return error;
    }

    /**
     * Returns an error text or null. An empty value is rejected only when the pattern is not
     * optional. A non-empty value under a positive digit count must have exactly that length and
     * contain only digits. For a 4-digit MPIN pattern, 123 gives "mPIN should be 4 digits" and
     * 12a4 gives "mPIN should be numbers only". With a digit count of 0, any non-empty text
     * passes. On any error the field takes focus.
     */
    private String validateField(EditText inputField, SmsCommandPattern pattern, String value) {
        String pattStr = null;
        if ((pattern.isOptional() || StringUtils.isNotEmpty(value)) || (!pattern.isOptional() && !StringUtils.isEmpty(value))) {
            if (StringUtils.isNotEmpty(value) && pattern.getDigitCount() > 0) {
                if (value.length() != pattern.getDigitCount()) {
                    pattStr = labelFor(pattern) + " should be " + pattern.getDigitCount() + " digits";
                    inputField.requestFocus();
                } else if (!value.matches("[0-9]+")) {
                    pattStr = labelFor(pattern) + " should be numbers only";
                    inputField.requestFocus();
                }
            }
        } else {
            pattStr = labelFor(pattern) + " cannot be empty";
            inputField.requestFocus();
        }
        return pattStr;
    }

    private String labelFor(SmsCommandPattern pattern) {
        String label = patternLabels.get(pattern.getText().toUpperCase());
        return label != null ? label : pattern.getText();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Replaces every section with the progress area showing message, and turns off both buttons
     * and cancelling until setActionsEnabled(true) runs, as it does at the start of setup.
     */
    public void showMessage(String message) {
        progressMessage.setText(message);
        progressContainer.setVisibility(View.VISIBLE);
        smsLayout.setVisibility(View.GONE);
        callLayout.setVisibility(View.GONE);
        balanceOptions.setVisibility(View.GONE);
        footNotes.setVisibility(View.GONE);
        setActionsEnabled(false);
    }

    /**
     * The number comes from the bank's credit-card contacts for CC_BALANCE and from the primary
     * contacts otherwise, with the short form used when the full one is empty. Inputs are
     * configured only when a number exists, the template is non-null and it has a message syntax.
     * Otherwise the SMS section shows without inputs. Prefills read the account and accounts
     * fields stored by setup.
     */
    final void showSmsMode(Bank b, UserAccount a, BankSmsTemplate t, List<UserAccount> accts) {
        callLayout.setVisibility(View.GONE);
        smsLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        footNotes.setVisibility(View.VISIBLE);
        smsMode = true;
        callMode = false;
        if (noDataFlow) {
            footNotes.setText(context.getString(StringIds.sms_banking_footnotes_sms_rates_apply));
        } else {
            footNotes.setText(context.getString(StringIds.sms_banking_footnotes_for_sms));
        }
        String smsNumber = null;
        if ("CC_BALANCE".equalsIgnoreCase(templateType)) {
            smsNumber = b.getCcPrimarySmsContact();
            if (StringUtils.isEmpty(smsNumber)) {
                smsNumber = b.getCcPrimarySmsContactShort();
            }
        } else {
            smsNumber = b.getPrimarySmsContact();
            if (StringUtils.isEmpty(smsNumber)) {
                smsNumber = b.getPrimarySmsContactShort();
            }
        }
        if (StringUtils.isNotEmpty(smsNumber) && t != null && StringUtils.isNotEmpty(t.getMessageSyntax())) {
            smsTo.setText(smsNumber.trim());
            smsCommand.setText(t.getSmsCommand().trim());
            List<SmsCommandPattern> patterns = t.getSmsCommandPatterns();
            SmsCommandPattern pattern = null;
            if (patterns != null && patterns.size() > 0) {
                if (patterns.size() > 0) {
                    pattern = patterns.get(0);
                    firstInputLayout.setHint(buildHint(pattern));
                    // A positive digit count caps the field with a LengthFilter and prefills it.
                    // With a count of 0, the field keeps whatever filters and text it already had.
                    int digits = pattern.getDigitCount();
                    if (digits > 0) {
                        InputFilter[] filters = {new InputFilter.LengthFilter(digits)};
                        firstInput.setFilters(filters);
                        firstInput.setText(buildPrefill(pattern, digits));
                    }
                    firstInputLayout.setVisibility(View.VISIBLE);
                    firstInput.setVisibility(View.VISIBLE);
                    // Only the first field requests focus, so the cursor starts there when two
                    // fields are shown.
                    firstInput.requestFocus();
                }
                if (patterns.size() > 1) {
                    pattern = patterns.get(1);
                    secondInputLayout.setHint(buildHint(pattern));
                    int digits = pattern.getDigitCount();
                    if (digits > 0) {
                        InputFilter[] filters = {new InputFilter.LengthFilter(digits)};
                        secondInput.setFilters(filters);
                        secondInput.setText(buildPrefill(pattern, digits));
                    }
                    secondInputLayout.setVisibility(View.VISIBLE);
                    secondInput.setVisibility(View.VISIBLE);
                }
                // The input area appears once at least one pattern exists.
                userInputLayout.setVisibility(View.VISIBLE);
                smsPatternMissing = false;
            } else {
                smsPatternMissing = true;
            }
        }
    }

    /**
     * Shows the missed-call section and the number to call, which is the bank's credit-card
     * enquiry number for CC_BALANCE. It reads the bank field, so setup must have stored a bank
     * first; the missed-call radio listener can call it at any time.
     */
    final void showCallMode() {
        smsLayout.setVisibility(View.GONE);
        callLayout.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
        if (balanceOptionsHidden) {
            balanceOptions.setVisibility(View.GONE);
        } else {
            balanceOptions.setVisibility(View.VISIBLE);
        }
        if (noDataFlow) {
            footNotes.setVisibility(View.GONE);
        } else {
            footNotes.setVisibility(View.VISIBLE);
        }
        missedCallRadio.setChecked(true);
        smsMode = false;
        callMode = true;
        if ("CC_BALANCE".equalsIgnoreCase(templateType)) {
            missedCallTo.setText(bank.getCcBalEnquiryNumber());
        } else {
            missedCallTo.setText(bank.getBalanceEnquiryNumber());
        }

        // This footnote text is set even when noDataFlow has just hidden the footnotes.
        footNotes.setText(context.getString(StringIds.sms_banking_footnotes_for_call));
    }

    /**
     * Decides the starting state from the data passed in. The credit-card flow is stricter and
     * always needs an account. When both modes are possible, call mode is preferred whenever an
     * enquiry number exists. For example, a bank with an enquiry number and an SMS contact, plus a
     * template with syntax, starts in call mode with the radio group visible.
     */
    public void setup(Context context, Bank b, UserAccount a, BankSmsTemplate t, List<UserAccount> accts) {
        this.context = context;
        // Re-enables the buttons and cancelling that showMessage may have turned off.
        setActionsEnabled(true);
        if (!"CC_BALANCE".equalsIgnoreCase(templateType)) {
            // Fails when there is no bank, or when there is no account and the bank has neither an
            // enquiry number nor a template.
            if (b == null || (a == null && !StringUtils.isNotEmpty(b.getBalanceEnquiryNumber()) && t == null)) {
                showLoadFailure();
            } else {
                bank = b;
                account = a;
                template = t;
                this.accounts = accts;
                // The option group is hidden when there is no enquiry number to call, or in the
                // SMS-registration case. The checks below can only add reasons to hide it.
                balanceOptionsHidden = StringUtils.isEmpty(bank.getBalanceEnquiryNumber()) || smsRegistrationNoData;

                // Without a usable SMS setup there is no choice between SMS and missed call.
                if (bank == null || template == null || StringUtils.isEmpty(template.getMessageSyntax())) {
                    balanceOptionsHidden = true;
                } else {
                    // Only the non-credit-card SMS contacts are checked here, long form first and
                    // then the short one, in the same way as showSmsMode.
                    String smsNumber = b.getPrimarySmsContact();
                    if (StringUtils.isEmpty(smsNumber)) {
                        smsNumber = b.getPrimarySmsContactShort();
                    }
                    if (StringUtils.isEmpty(smsNumber)) {
                        balanceOptionsHidden = true;
                    }
                }

                if (balanceOptionsHidden) {
                    balanceOptions.setVisibility(View.GONE);
                } else {
                    balanceOptions.setVisibility(View.VISIBLE);
                }

                // smsRegistrationNoData forces SMS mode even when an enquiry number exists.
                if (StringUtils.isNotEmpty(b.getBalanceEnquiryNumber()) && !smsRegistrationNoData) {
                    showCallMode();
                } else {
                    showSmsMode(b, a, t, accts);
                }
            }
        } else {
            // The credit-card flow needs a bank and an account, plus either a credit-card enquiry
            // number or a template.
            if (b != null && a != null && (StringUtils.isNotEmpty(b.getCcBalEnquiryNumber()) || t != null)) {
                bank = b;
                account = a;
                template = t;
                this.accounts = accts;
                // smsRegistrationNoData plays no part in the credit-card flow.
                balanceOptionsHidden = StringUtils.isEmpty(bank.getCcBalEnquiryNumber());

                // Without a usable SMS setup there is no choice between SMS and missed call.
                if (bank == null || template == null || StringUtils.isEmpty(template.getMessageSyntax())) {
                    balanceOptionsHidden = true;
                } else {
                    String smsNumber = b.getCcPrimarySmsContact();
                    if (StringUtils.isEmpty(smsNumber)) {
                        smsNumber = b.getCcPrimarySmsContactShort();
                    }
                    if (StringUtils.isEmpty(smsNumber)) {
                        balanceOptionsHidden = true;
                    }
                }
                if (balanceOptionsHidden) {
                    balanceOptions.setVisibility(View.GONE);
                } else {
                    balanceOptions.setVisibility(View.VISIBLE);
                }

                if (StringUtils.isNotEmpty(b.getCcBalEnquiryNumber())) {
                    showCallMode();
                } else {
                    showSmsMode(b, a, t, accts);
                }
            } else {
                showLoadFailure();
            }
        }

    }

    /**
     * Replaces every section with the progress area, hiding its spinner and showing a fixed
     * failure message in red. It leaves the buttons and cancelability as they were.
     */
    public void showLoadFailure() {
        smsLayout.setVisibility(View.GONE);
        callLayout.setVisibility(View.GONE);
        balanceOptions.setVisibility(View.GONE);
        footNotes.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadFailed = true;
        smsMode = false;
        callMode = false;
        progressMessage.setText(StringIds.error_sms_banking_failed);
        progressMessage.setTextColor(getResources().getColor(Colors.red));
    }

    /**
     * Shows a message such as one returned by validateInputs. showSmsMode and hideErrorMessage
     * both hide the error view again.
     */
    public void showErrorMessage(String error) {
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorMessage() {
        errorView.setText("");
        errorView.setVisibility(View.GONE);
    }

    /**
     * Builds the input hint from the label, digit count and flags. An optional MPIN pattern with 4
     * digits, without last-digits, gives "mPIN (4 digits) (Optional)". A BAN pattern with 4 last
     * digits gives "Account Number (last 4 digits)". Unknown codes get only the suffixes.
     */
    private String buildHint(SmsCommandPattern pattern) {
        StringBuilder hintBuilder = new StringBuilder();
        if (pattern != null) {
            String key = pattern.getText().toUpperCase();
            if (patternLabels.containsKey(key)) {
                hintBuilder.append(patternLabels.get(key));
            }
            if (pattern.getDigitCount() > 0) {
                hintBuilder.append(pattern.isLastDigits() ? " (last " : " (").append(pattern.getDigitCount()).append(" digits)");
            } else if (pattern.isLastDigits()) {
                hintBuilder.append(" (last digits)");
            }
            if(pattern.isOptional()) {
                hintBuilder.append(" (Optional)");
            }
        }
        return hintBuilder.toString();
    }

    /**
     * For BAN or CCN, the prefill is the last digits characters of the stored account's display
     * id. For example, XXXXXX7890 with 4 digits gives 7890, while an id shorter than digits or a
     * tail containing x gives an empty string. For DCN, it returns the tail of the first account
     * in accounts that is long enough and unmasked. Other codes, and BAN or CCN with no account,
     * get no prefill.
     */
    private String buildPrefill(SmsCommandPattern pattern, int digits) {
        if (pattern == null) {
            return "";
        }
        String key = pattern.getText().toUpperCase();
        String prefill = "";
        if (account != null && (key.equalsIgnoreCase("BAN") || key.equalsIgnoreCase("CCN"))) {
            String number = account.getDisplayAccountId();
            if (number.length() < digits) {
                return "";
            }
            prefill = number.substring(number.length() - digits);
            if(prefill.toLowerCase().contains("x")) {
                prefill = "";
            }
        } else if (key.equalsIgnoreCase("DCN")) {
            if (accounts == null || accounts.isEmpty()) {
                return "";
            }
            for (UserAccount a : accounts) {
                String number = a.getDisplayAccountId();
                if (number.length() >= digits) {
                    prefill = number.substring(number.length() - digits);
                    if(!prefill.toLowerCase().contains("x")) {
                        return prefill;
                    }
                }
            }
            return "";
        }
        return prefill;
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Switches cancelling and both buttons on or off together. When there is no dialog yet, only
     * cancelability is set.
     */
    public void setActionsEnabled(boolean enabled) {
        this.setCancelable(enabled);
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            positiveButton.setEnabled(enabled);
            negativeButton.setEnabled(enabled);
        }
    }
}
