/*
 * Runs the payment screen of an investment purchase: the user picks a saved bank account or a
 * newly chosen bank, enters and confirms an account number, IFSC and amount, chooses net banking
 * or debit card, and accepts the terms. onAttach stores the hosting InvestmentActivity, onCreate
 * builds the account adapter from its bank accounts, and onCreateView wires the views, prefills
 * from the first saved account and sets the amount limits and payment mode. loadDataInBackground
 * fills the eKYC status, this year's purchase total and the preferred payment mode. The activity's
 * verification-pending flag selects the bank source throughout: when false the adapter item at
 * selectedAccountIndex is used, when true selectedBank is used. Payment runs through
 * checkFlaggedBankAndProceed and then validateAndPay, which ends by starting IfscVerifyTask.
 */
package com.branevex.investment.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.UserAccountAdapter;
import com.branevex.activities.BrowserActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.Bank;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.dialogs.EkycLimitWarningDialog;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.BankPickerDialog;
import com.branevex.investment.InvestKYCIFSCActivity;
import com.branevex.investment.InvestmentActivity;
import com.branevex.utils.DatePeriodFormatter;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.InvestmentUtils;

import com.branevex.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own account info icon, IFSC text and IFSC search button; the
 * other views get helper listener classes that are given this fragment.
 */
public class FragmentInvestmentAccountChooser extends PeriodFragment implements View.OnClickListener {
    private TextView cutoffText;
    TextView withdrawalInfoText;
    LinearLayout ifscChooserLayout;
    TextInputLayout accountNumberLayout;
    TextInputLayout confirmAccountNumberLayout;
    ImageView accountInfoIcon;
    TextView tncText;
    String tncMessage;
    EditText accountNumberInput;
    EditText confirmAccountNumberInput;
    EditText amountInput;
    EditText ifscInput;
    RelativeLayout bankChooserLayout;
    CheckBox savingsAccountCheckBox;
    TextView bankNameText;
    TextView bankAmountText;
    private Button payButton;
    ProgressDialog progressDialog;
    RadioButton debitCardRadio;
    RadioButton netBankingRadio;
    BankPickerDialog bankPickerDialog;
    InvestmentActivity investmentActivity;
    UserAccountAdapter accountAdapter;


    /**
     * Index into accountAdapter of the saved account in use while verification is not pending; 0
     * matches the first account prefilled in onCreateView.
     */
    int selectedAccountIndex = 0;
    /**
     * Starting value for the amount field: lowered to the first account's balance when that is
     * smaller, then replaced by the activity's startIndexing() value when that is positive.
     */
    double defaultAmount = 10000;
    /**
     * Bank used in place of the adapter account while verification is pending; onClick and
     * validateAndPay stop with a message while it is null in that mode, and isNetBankingEnabled,
     * isDebitCardAllowed and createUserAccount read it directly.
     */
    Bank selectedBank = null;
    /**
     * Mirrors which payment radio updatePaymentModeSelection checked; set to false when there is
     * no saved account and both radios are disabled.
     */
    boolean debitCardSelected = false;
    private View paymentModeSelector;
    private TextView minPurchaseAmountText;
    /**
     * Lower bound for the purchase amount, set by updateAmountLimits; it stays 0 when the activity
     * has no scheme, and then no amount is too small.
     */
    private double minAmount;
    private TextView ifscText;
    private Button ifscSearchButton;
    private CheckBox tncCheckBox;
    /**
     * Read by loadDataInBackground from an app property keyed by product code; only a
     * case-insensitive DEBIT_CARD value changes which radio is checked by default.
     */
    private String preferredPaymentMode;
    /**
     * panNumber, yearlyInvestmentTotal and ekycVerified are set only when the first investor
     * record has kyc mode ekyc and PAN status VALID; validateAndPay uses the last two for its
     * 50000 yearly check.
     */
    private String panNumber = null;
    private double yearlyInvestmentTotal = 0;
    private boolean ekycVerified = false;
    /**
     * Keeps the eKYC warning dialog to one showing per fragment instance; later limit breaches
     * only show a toast.
     */
    private boolean limitDialogShown = false;

    public static FragmentInvestmentAccountChooser newInstance() {
        return new FragmentInvestmentAccountChooser();
    }

    /**
     * Sets minAmount and its label only when the activity has a scheme, using 5000 when
     * openDatabaseManager() returns 0; defaultAmount changes only if startIndexing() returns more
     * than 0, so a 0 leaves it at 10000 or at the balance it was lowered to.
     */
    private void updateAmountLimits() {
        if (investmentActivity.getScheme() != null) {
            minAmount = investmentActivity.openDatabaseManager();
            if (minAmount == 0) {
                minAmount = 5000;
            }

            minPurchaseAmountText.setText(investmentActivity.getString(AppResources.StringIds.msg_min_invest_amount_prefix) + AppUtils.getSecondaryNumberFormat().format(minAmount));
        }
        double defa = investmentActivity.startIndexing();
        if (defa > 0) {
            defaultAmount = defa;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        investmentActivity = (InvestmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountAdapter = new UserAccountAdapter(investmentActivity, AppResources.LayoutRes.add_txn_account_item, investmentActivity.getBankAccounts(), false);
    }

    /**
     * Each span covers the bracketed text with its brackets kept; for example "Agree to [Terms]
     * and [FATCA]" gets spans over 9 to 16 and 21 to 28. The message needs a closing "]" after
     * every "[".
     */
    SpannableStringBuilder buildLinkedText(String tncMessage) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tncMessage);

        // every "[...]" part of the message becomes a clickable link
        int start = tncMessage.indexOf("[");
        while (start != -1) {
            // Searching for "]" from the "[" makes the link end at the nearest closing bracket.
            String link = tncMessage.substring(start, tncMessage.indexOf("]", start) + 1);
            int myFont = 0;
            AccountLinkSpan myLink = new AccountLinkSpan(this, link);
            int end = start + link.length();
            builder.setSpan(myLink, start, end, myFont);
            // The next search starts past this link so the same bracket is not found again.
            start = tncMessage.indexOf("[", start + link.length());
        }
        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.frag_invest_account_chooser, container, false);
        cutoffText = (TextView) view.findViewById(AppResources.ViewIds.txv_cutoff_account_chooser);
        withdrawalInfoText = (TextView) view.findViewById(AppResources.ViewIds.txv_info_withdrawal);

        accountNumberLayout = (TextInputLayout) view.findViewById(AppResources.ViewIds.til_acc_number);
        confirmAccountNumberLayout = (TextInputLayout) view.findViewById(AppResources.ViewIds.til_conf_acc_number);

        confirmAccountNumberLayout.setEnabled(true);

        tncText = (TextView) view.findViewById(AppResources.ViewIds.txv_frag_inv_pay_tnc);
        bankNameText = (TextView) view.findViewById(AppResources.ViewIds.txv_frag_inv_pay_bank_name);
        bankAmountText = (TextView) view.findViewById(AppResources.ViewIds.txv_frag_inv_pay_bank_amount);

        accountNumberInput = (EditText) view.findViewById(AppResources.ViewIds.edt_frag_inv_pay_accno);
        confirmAccountNumberInput = (EditText) view.findViewById(AppResources.ViewIds.edt_frag_inv_pay_accno_confirm);
        confirmAccountNumberInput.addTextChangedListener(confirmAccountWatcher);

        amountInput = (EditText) view.findViewById(AppResources.ViewIds.edt_frag_inv_pay_amount);
        minPurchaseAmountText = (TextView) view.findViewById(AppResources.ViewIds.txv_min_purchase_amount);
        payButton = (Button) view.findViewById(AppResources.ViewIds.btn_frag_inv_pay);
        paymentModeSelector = view.findViewById(AppResources.ViewIds.frag_inv_pay_mode_selector);
        debitCardRadio = (RadioButton) view.findViewById(AppResources.ViewIds.frag_inv_pay_rb_debit);
        netBankingRadio = (RadioButton) view.findViewById(AppResources.ViewIds.frag_inv_pay_rb_nb);

        ifscText = (TextView) view.findViewById(AppResources.ViewIds.txv_frag_inv_pay_ifsc);
        ifscSearchButton = (Button) view.findViewById(AppResources.ViewIds.imv_search_ifsc);

        ifscInput = (EditText) view.findViewById(AppResources.ViewIds.edt_frag_inv_pay_ifsc);
        accountInfoIcon = (ImageView) view.findViewById(AppResources.ViewIds.imv_info_acc);
        accountInfoIcon.setOnClickListener(this);
        bankChooserLayout = (RelativeLayout) view.findViewById(AppResources.ViewIds.rel_inv_bank_chooser);
        ifscChooserLayout = (LinearLayout) view.findViewById(AppResources.ViewIds.lilay_ifsc_account_chooser);

        ifscText.setOnClickListener(this);
        ifscSearchButton.setOnClickListener(this);


        amountInput.setText(AppUtils.getSecondaryNumberFormat().format(defaultAmount));
        // buildCutoffText reads the scheme's cutoff time, so a scheme must be set before the view
        // is created.
        cutoffText.setText(buildCutoffText());
        // Starts in saved-account mode; the no-account branch below switches it through
        // showBankPicker.
        investmentActivity.setVerificationPending(false);

        accountNumberInput.setOnFocusChangeListener(new AccountNumberFocusListener2(this));
        confirmAccountNumberInput.setOnFocusChangeListener(new ConfirmAccountFocusListener(this));
        ifscInput.setOnFocusChangeListener(new IfscFocusListener2(this));
        amountInput.setOnFocusChangeListener(new AmountFocusListener2(this));
        amountInput.addTextChangedListener(new AmountFormatWatcher2(this));


        tncCheckBox = (CheckBox) view.findViewById(AppResources.ViewIds.cb_frag_inv_pay_tnc);
        savingsAccountCheckBox = (CheckBox) view.findViewById(AppResources.ViewIds.cb_savings_account);

        tncCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
        savingsAccountCheckBox.setOnCheckedChangeListener(new SavingsCheckedListener(this));

        bankChooserLayout.setOnClickListener(new AccountChooserClickListener(this));
        tncText.setMovementMethod(LinkMovementMethod.getInstance());


        // Prefill uses only the first adapter account, which matches selectedAccountIndex 0.
        if (accountAdapter.getCount() > 0) {
            UserAccount account = accountAdapter.getItem(0);
            double balance = account.getBankBalanceAsOfNow();

            bankAmountText.setText(AppUtils.getSecondaryNumberFormat().format(balance));

            // Example: a balance of 3000 under the 10000 default makes 3000 the default, though
            // updateAmountLimits may still replace it.
            if (balance < defaultAmount) {
                defaultAmount = balance;
            }

            // Label is the nickname when present, otherwise the bank name; each branch below
            // appends its own account suffix.
            StringBuilder name = new StringBuilder();
            if (StringUtils.isNotEmpty(account.getNickname())) {

                name.append(account.getNickname());
            } else {
                name.append(account.getBankName());
            }
            String accno = account.getFullAccountId();
            if (StringUtils.isEmpty(accno)) {
                accno = "";
            }
            accountNumberInput.setText(accno);
            confirmAccountNumberInput.setText(accno);

            ifscInput.setText(account.getBankIfscCode());

            // Any operation type other than PURCHASE_NEW, compared ignoring case, reuses the
            // stored account: the number fields, info icon, savings box and withdrawal text are
            // hidden, the terms box is pre-ticked and the bank chooser is disabled.
            if (!"PURCHASE_NEW".equalsIgnoreCase(investmentActivity.dumpSmsAndEmail())) {
                confirmAccountNumberInput.setEnabled(false);
                accountNumberLayout.setVisibility(View.GONE);
                accountNumberInput.setVisibility(View.GONE);
                accountInfoIcon.setVisibility(View.GONE);

                confirmAccountNumberLayout.setVisibility(View.GONE);
                tncCheckBox.setChecked(true);
                savingsAccountCheckBox.setVisibility(View.GONE);

                withdrawalInfoText.setVisibility(View.GONE);
                bankChooserLayout.setEnabled(false);

                // IFSC can be typed only when the stored account has none.
                if (StringUtils.isEmpty(account.getBankIfscCode())) {
                    ifscInput.setEnabled(true);
                    ifscChooserLayout.setVisibility(View.VISIBLE);
                } else {
                    ifscInput.setEnabled(false);
                    ifscChooserLayout.setVisibility(View.GONE);
                }

                // With no stored full number both number inputs are re-enabled so one can be
                // typed.
                if (StringUtils.isEmpty(accno)) {
                    confirmAccountNumberInput.setEnabled(true);
                    accountNumberInput.setEnabled(true);
                    confirmAccountNumberLayout.setErrorEnabled(true);

                } else {
                    confirmAccountNumberInput.setEnabled(false);
                    confirmAccountNumberLayout.setErrorEnabled(false);
                }
                tncMessage = investmentActivity.getString(AppResources.StringIds.msg_tnc_invest);
                // This label shows the full number; the PURCHASE_NEW label below shows the display
                // id instead.
                name.append(" (").append(accno).append(")");
            } else {
                tncMessage = investmentActivity.getString(AppResources.StringIds.msg_invest_tnc_fatca);

                // For a new purchase, the eKYC account number replaces the stored one only when it
                // ends with the display id's text after its last "x". Any exception is swallowed,
                // so the stored number stays.
                String ekycacc = investmentActivity.getInvestorDetails().getBankAccNo();
                if (StringUtils.isNotEmpty(ekycacc)) {
                    try {
                        String displayId = account.getDisplayAccountId();
                        // Example: a display id "xxxx1234" gives "1234", so an eKYC number
                        // "5678901234" is used; with no "x" lastIndexOf gives -1 and the whole
                        // display id is compared.
                        String last4 = displayId.substring(displayId.lastIndexOf("x") + 1);
                        if (ekycacc.endsWith(last4)) {
                            accountNumberInput.setText(ekycacc);
                            confirmAccountNumberInput.setText(ekycacc);
                        }
                    } catch (Exception ex) {
                    }
                }
                String ekycifsc = investmentActivity.getInvestorDetails().getBankIfsc();
                if (StringUtils.isNotEmpty(ekycifsc)) {
                    // An eKYC IFSC always overrides the stored one, upper-cased in the default
                    // locale.
                    ifscInput.setText(ekycifsc.toUpperCase(Locale.getDefault()));
                }

                name.append(" (").append(account.getDisplayAccountId()).append(")");
            }
            bankNameText.setText(name.toString());

            // A debit-card preference is honoured only if preferredPaymentMode is already loaded;
            // while it is null net banking is checked when both modes are allowed.
            updatePaymentModeSelection();

        } else {
            // With no saved account the bank picker opens, which sets verification pending, and
            // both payment radios are unchecked and disabled.
            tncMessage = investmentActivity.getString(AppResources.StringIds.msg_invest_tnc_fatca);

            showBankPicker();
            netBankingRadio.setChecked(false);
            netBankingRadio.setEnabled(false);
            debitCardRadio.setChecked(false);
            debitCardRadio.setEnabled(false);
            debitCardSelected = false;
            paymentModeSelector.setEnabled(false);
        }

        // Radio listeners are attached after the prefill, so the setChecked calls above do not
        // reach them.
        debitCardRadio.setOnCheckedChangeListener(new InstantCheckListener2(this));
        netBankingRadio.setOnCheckedChangeListener(new NormalCheckListener(this));
        payButton.setOnClickListener(new RefreshOnClickListener(this));

        SpannableStringBuilder cs = buildLinkedText(tncMessage);

        tncText.setText(cs, TextView.BufferType.SPANNABLE);
        investmentActivity.setTitle(AppResources.StringIds.payment);

        updateAmountLimits();

        // The int cast drops the fraction: a default of 2500.75 shows as 2500.
        amountInput.setText(String.valueOf((int) defaultAmount));

        return view;
    }

    /**
     * A field initializer runs at construction, so this watcher exists before onCreateView
     * attaches it.
     */
    private final TextWatcher confirmAccountWatcher = new AccountNumberTextWatcher2(this);


    @Override
    protected void loadDataInBackground() {
        try {
            Date now = new Date();
            DatePeriodFormatter fmt = DatePeriodFormatter.getInstance();

            InvestorDetailsDao idao = BaseDaoFactory.getInstance().getDao(investmentActivity.getConnection(), InvestorDetails.class);
            List<InvestorDetails> res = idao.queryForAll();
            if (res.size() > 0) {
                InvestorDetails d = res.get(0);
                if (d != null) {
                    if ("ekyc".equalsIgnoreCase(d.getKycMode()) && "VALID".equalsIgnoreCase(d.getPanStatus())) {
                        String pan = d.getPanNo();
                        ekycVerified = true;
                        panNumber = pan;
                        yearlyInvestmentTotal = InvestmentUtils.getTotalPurchaseAmount(investmentActivity.getConnection(), fmt.periodStart("year", now), fmt.periodEnd("year", now));
                    }
                }
            }
            AppPropertyDao dao = BaseDaoFactory.getInstance().getDao(getConnection(), AppProperty.class);
            // The key ends with the product code, so each product has its own preferred mode.
            preferredPaymentMode = dao.getString("investments.preferred.payment.mode." + investmentActivity.getProduct().getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded() {
    }

    /**
     * A daily cutoff starting with "3" gives today at 15:00, shown as 03:00 PM; anything else
     * gives 14:00, shown as 02:00 PM.
     */
    private String buildCutoffText() {
        Calendar cal = Calendar.getInstance();
        if (investmentActivity.getScheme().getDailyCutOffTime().startsWith("3")) {
            cal.set(Calendar.HOUR_OF_DAY, 15);
            cal.set(Calendar.MINUTE, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, 14);
            cal.set(Calendar.MINUTE, 0);
        }

        return "Cutoff time: " + DateUtils2.format(cal.getTime(), "hh:mm a");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4534) {
                tncCheckBox.setChecked(true);
            } else if (requestCode == 4544) {
                tncCheckBox.setChecked(true);
            } else if (requestCode == 343) {
                String ifsc = data.getStringExtra("ifsc");
                ifscInput.setText(ifsc);
            } else if (requestCode == 3542) {
                Bundle arguments = data.getExtras();
            }
        }
    }

    /**
     * Logs an analytics event tagged with product code, name, A/B variant and one-page mode, then
     * opens BrowserActivity with url and title extras.
     */
    final void openFatcaDeclaration() {
        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
        bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
        bundle.putString("Investment Payment Page Mode", "ONE_PAGE");

        com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Touch FATCA", bundle);

        Bundle args = new Bundle();
        args.putString("url", "http://investments.example/FATCADeclaration.html");
        args.putString("title", "FATCA Declaration");
        Intent intent = new Intent(investmentActivity, BrowserActivity.class).putExtras(args);
        startActivity(intent);
    }

    /**
     * Same pattern as openFatcaDeclaration, for the terms page with a localized title.
     */
    final void openTermsAndConditions() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("Investment Product Code", investmentActivity.getProduct().getCode());
        bundle1.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
        bundle1.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
        bundle1.putString("Investment Payment Page Mode", "ONE_PAGE");

        com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Touch Terms & Condition", bundle1);

        Bundle args = new Bundle();
        args.putString("url", "http://investments.example/terms-and-conditions.html");
        args.putString("title", investmentActivity.getString(AppResources.StringIds.txt_tnc));
        Intent intent = new Intent(investmentActivity, BrowserActivity.class).putExtras(args);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == tncText.getId()) {
            openTermsAndConditions();
        } else if (v.getId() == accountInfoIcon.getId()) {
            Spanned interest = Html.fromHtml(getString(AppResources.StringIds.msg_acc_info));
            com.branevex.utils.AppUtils.showSpannedAlertDialog(investmentActivity, interest, "Bank Account Number");
        } else if (v.getId() == ifscText.getId() || v.getId() == ifscSearchButton.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "ONE_PAGE");

            com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Touch Search IFSC", bundle);

            Intent searchIntent = new Intent(investmentActivity, InvestKYCIFSCActivity.class);
            String bankName, bankId;
            if (!investmentActivity.isVerificationPending()) {
                bankName = accountAdapter.getItem(selectedAccountIndex).getBankName();
                bankId = accountAdapter.getItem(selectedAccountIndex).getBankId();
            } else {
                if (selectedBank == null) {
                    showMessage(investmentActivity.getString(AppResources.StringIds.msg_add_bank));
                    return;
                }
                bankName = selectedBank.getName();
                bankId = selectedBank.getId();
            }
            searchIntent.putExtra("arg_bank_name", bankName).
                    putExtra("arg_bank_id", bankId);

            // The picked IFSC comes back through onActivityResult under this same request code.
            startActivityForResult(searchIntent, 343);
        }

    }


    /**
     * Setting verification pending switches every bank lookup to selectedBank; the dialog and its
     * listeners are built once and reused, and its visibility setting is VISIBLE only when the
     * activity has saved bank accounts.
     */
    final void showBankPicker() {

        investmentActivity.setVerificationPending(true);
        if (bankPickerDialog == null) {
            bankPickerDialog = BankPickerDialog.newInstance("Add New Bank A/C");

            bankPickerDialog.setBanks(investmentActivity.getBanks(), investmentActivity);
            bankPickerDialog.setPickListener(new BankPickedCallback(this));
            bankPickerDialog.setOldAccountListener(new ChooserCancelClickListener(this));

        }
        if (investmentActivity.getBankAccounts() != null && !investmentActivity.getBankAccounts().isEmpty()) {
            bankPickerDialog.setVisibility(View.VISIBLE);
        } else {
            bankPickerDialog.setVisibility(View.GONE);
        }

        bankPickerDialog.show(getFragmentManager(), "bank_picker");
    }

    /**
     * Returns to saved-account mode, logs the touch, then lists accountAdapter; a row tap goes to
     * AccountSelectedListener and the positive button to DialogContinueListener.
     */
    final void showAccountChooserDialog() {

        investmentActivity.setVerificationPending(false);

        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
        bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
        bundle.putString("Investment Payment Page Mode", "ONE_PAGE");
        com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Touch Linked Bank Account", bundle);


        new AlertDialog.Builder(investmentActivity)
                .setAdapter(accountAdapter, new AccountSelectedListener(this))
                .setPositiveButton(AppResources.StringIds.add_new_bank_ac, new DialogContinueListener(this))
                .setTitle(AppResources.StringIds.choose_ac)
                .create()
                .show();
    }

    /**
     * Flagged banks come from cached app properties per product code; when the current bank id is
     * found, a dialog with the configured message appears and payment waits on its buttons,
     * otherwise validateAndPay runs at once. The bank id comes from selectedBank when set, else
     * from the adapter account.
     */
    void checkFlaggedBankAndProceed(final boolean debitCard) {
        String flaggedBankIds, message;

        DataCache cache = DataCache.getInstance(getContext());
        flaggedBankIds = cache.getAppProperty("investments.flagged.banks." + investmentActivity.getProduct().getCode());
        message = cache.getAppProperty("investments.flagged.banks.message." + investmentActivity.getProduct().getCode());

        if (!StringUtils.isEmpty(flaggedBankIds)) {
            String bankId = selectedBank == null ? accountAdapter.getItem(selectedAccountIndex).getBankId() : selectedBank.getId();
            // contains tests the whole property text as a substring; no list is parsed.
            if (flaggedBankIds.contains(bankId)) {
                new AlertDialog.Builder(getContext())
                        .setMessage(message)
                        .setPositiveButton(AppResources.StringIds.text_proceed, new ConfirmDialogListener(this, debitCard))
                        .setNegativeButton(AppResources.StringIds.cancel, new DialogCancelListener(this))
                        .create()
                        .show();
                return;
            }
        }
        validateAndPay(debitCard);
    }

    /**
     * Checks run in order and stop at the first failure with a message: a bank for the current
     * mode, the savings box, both account numbers present, free of letters and equal ignoring
     * case, an amount of at least minAmount, the eKYC yearly limit, the terms box and the network.
     * Only then is the click logged and IfscVerifyTask started with the debitCard flag.
     */
    void validateAndPay(final boolean debitCard) {
        if (!investmentActivity.isVerificationPending() && accountAdapter.getCount() <= 0) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_add_bank));
            return;
        }

        if (investmentActivity.isVerificationPending() && selectedBank == null) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_add_bank));
            return;
        }

        if (!savingsAccountCheckBox.isChecked()) {
            showMessage(getString(AppResources.StringIds.msg_savings_only));
            return;
        }


        String number = accountNumberInput.getText().toString().trim();

        if (StringUtils.isEmpty(number)) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_full_account));
            return;
        }

        String conf = confirmAccountNumberInput.getText().toString().trim();

        if (StringUtils.isEmpty(conf)) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_acc_cnfrm));
            return;
        }


        // Only letters fail; inner spaces or dashes pass, and trim has already removed outer
        // spaces.
        if (Pattern.compile("[a-zA-Z]+").matcher(number).find()) {
            showMessage(getString(AppResources.StringIds.msg_full_account));
            return;
        }

        if (Pattern.compile("[a-zA-Z]+").matcher(conf).find()) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_acc_cnfrm));
            return;
        }


        if (!number.equalsIgnoreCase(conf)) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_acc_unmatch));
            return;
        }

        String amountstr = amountInput.getText().toString();
        // Keeps digits and dots only, so "10,000" becomes "10000"; text with more than one dot,
        // such as "1.2.3", makes parseDouble below throw NumberFormatException.
        amountstr = amountstr.replaceAll("[^0-9\\.]+", "");

        if (StringUtils.isEmpty(amountstr)) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_amount));
            if (!AppUtils.isQaWhizTester(getConnection()) || !InvestmentUtils.syncInProgress) {
                return;
            }
            return;
        }

        double purchaseAmount = Double.parseDouble(amountstr);

        // With minAmount 5000 an amount of 4999 is refused and 5000 passes.
        if (purchaseAmount < minAmount) {
            showMessage(investmentActivity.getString(AppResources.StringIds.msg_amount_range));
            return;
        }

        // For eKYC investors with purchases this year, 30000 + 25000 = 55000 exceeds 50000 and is
        // blocked, with the dialog the first time if no video KYC was tried and a toast after
        // that; with none this year only an amount above 50000 is blocked, so exactly 50000
        // passes.
        if (ekycVerified) {
            Bundle payinfo = new Bundle();
            payinfo.putDouble("amount", yearlyInvestmentTotal);
            payinfo.putDouble("final_amount", yearlyInvestmentTotal + purchaseAmount);

            if (yearlyInvestmentTotal > 0 && yearlyInvestmentTotal + purchaseAmount > 50000) {
                if (!limitDialogShown && !KycLauncher.getInstance(activity).hasAttemptedVideoKyc()) {
                    limitDialogShown = true;
                    payinfo.putString("result", "dialog");
                    EkycLimitWarningDialog.newInstance().show(investmentActivity.getSupportFragmentManager(), EkycLimitWarningDialog.getFragmentTag());
                } else {
                    payinfo.putString("result", "toast");
                    com.branevex.utils.AppUtils.showToast(investmentActivity, getResources().getString(AppResources.StringIds.ekyc_limit_breach));
                }
                com.branevex.AppUtils.logBundleEvent(getActivity(), "Green Account EKYC Payment error", payinfo);
                return;
            } else if (yearlyInvestmentTotal == 0 && purchaseAmount > 50000) {
                payinfo.putString("result", "toast");
                com.branevex.AppUtils.logBundleEvent(getActivity(), "Green Account EKYC Payment error", payinfo);
                com.branevex.utils.AppUtils.showToast(investmentActivity, getResources().getString(AppResources.StringIds.ekyc_limit_first_breach));
                return;
            }
        }
        if (!tncCheckBox.isChecked()) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, investmentActivity.getString(AppResources.StringIds.msg_tnc_agree));
            return;
        }

        if (!com.branevex.AppUtils.isNetworkConnected(investmentActivity)) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getResources().getString(AppResources.StringIds.error_no_connectivity));
            return;
        }
        // Both branches log the same fields and differ only in Type; the context event gets its
        // own copy of the bundle.
        Bundle bundle = new Bundle();

        if (debitCard) {
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "ONE_PAGE");

            bundle.putString("Type", "_Debit Card");

            com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Clicked", bundle);
            com.branevex.AppUtils.logContextEvent(investmentActivity, "GA Payment Clicked", new Bundle(bundle));

        } else {
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "ONE_PAGE");
            bundle.putString("Type", "_Netbanking");

            com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Clicked", bundle);
            com.branevex.AppUtils.logContextEvent(investmentActivity, "GA Payment Clicked", new Bundle(bundle));

        }

        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting on
        // the default serial executor.
        new IfscVerifyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, debitCard);

    }

    void showMessage(String message) {
        com.branevex.utils.AppUtils.showToast(investmentActivity, message);
    }


    /**
     * Starts from the activity's transaction for its operation type and fills it from the inputs:
     * account number untrimmed, amount stripped to digits and dots as in validateAndPay, account
     * type SAVINGS, IFSC trimmed and upper-cased. An amount field with no digits makes parseDouble
     * throw.
     */
    final MutualFundSchemeTransaction buildTransaction() {
        MutualFundSchemeTransaction purchase = investmentActivity.buildTransaction(investmentActivity.getOperationType(), null);


        purchase.setLinkedAccountNo(accountNumberInput.getText().toString());
        String amount = amountInput.getText().toString();
        String numberOnly = amount.replaceAll("[^0-9\\.]+", "");
        purchase.setAmount(Double.parseDouble(numberOnly));
        purchase.setBankAccType("SAVINGS");
        String enteredIfsc = ifscInput.getText().toString().trim();
        purchase.setIfscCode(enteredIfsc.toUpperCase());
        return purchase;
    }

    final void showBankNotSupportedDialog() {
        new AlertDialog.Builder(investmentActivity)
                .setMessage(AppResources.StringIds.bank_not_supported)
                .setPositiveButton(AppResources.StringIds.ok, new DialogOkListener(this))
                .create()
                .show();

    }

    /**
     * Net banking needs an enabled mode record for the current bank; for a liquid scheme the
     * record must also allow liquid purchases, for any other scheme enabled is enough.
     */
    private boolean isNetBankingEnabled() {
        //check bank payment modes
        InvestorPaymentModeNetBanking amode = null;
        if (!investmentActivity.isVerificationPending()) {
            amode = investmentActivity.getNetBankingMode(accountAdapter.getItem(selectedAccountIndex).getBankId());
        } else {
            amode = investmentActivity.getNetBankingMode(selectedBank.getId());
        }
        if (amode == null) {
            return false;
        } else {
            if (!amode.isEnabled()) {
                return false;
            } else {
                boolean isNBAallowed = false;
                boolean isLiquid = investmentActivity.getScheme().isLiquidScheme();
                if (isLiquid) {
                    isNBAallowed = amode.isLiquidAllowed();
                } else {
                    isNBAallowed = true;
                }
                return isNBAallowed;
            }
        }
    }

    /**
     * Debit card is refused only when the bank id appears as a substring of the product's flagged
     * debit-card property; an empty or missing property allows every bank.
     */
    private boolean isDebitCardAllowed() {
        DataCache cache = DataCache.getInstance(getContext());
        String flaggedBanksOfDebit = cache.getAppProperty("investments.flagged.debit.cards." + investmentActivity.getProduct().getCode());

        String bankId = !investmentActivity.isVerificationPending() ? accountAdapter.getItem(selectedAccountIndex).getBankId() : selectedBank.getId();

        if (StringUtils.isNotEmpty(flaggedBanksOfDebit) && flaggedBanksOfDebit.contains(bankId)) {
            //debit card not allowed
            return false;
        }
        return true;
    }

    @Override
    public String getLogTag() {
        return "FragmentInvestmentAccountChooser";
    }

    /**
     * Builds a user-created savings account for selectedBank with zeroed balances and the typed
     * number, registers it through createAccountIfMissing and makes it the activity's selected
     * account and bank. Needs selectedBank set and an accno of at least 4 characters.
     */
    final UserAccount createUserAccount(String accno, String ufsc) {
        UserAccount newAccount = new UserAccount();
        newAccount.setBankAccountType("SAVINGS");
        newAccount.setType("bank");
        newAccount.setCurrentBalance(0D);
        newAccount.setCurrentOutstanding(0D);
        newAccount.setCurrentTotalLimit(0D);

        newAccount.setCurrentAvailable(0D - 0D);
        newAccount.setBankIfscCode(ufsc);
        newAccount.setSystemLabel("personal");
        newAccount.setHideAccountTxns(false);

        if (StringUtils.isNotEmpty(selectedBank.getBankCode())) {
            // Example: bank code "abc" and number "123456789" give the id "ABC-x6789"; an empty
            // code uses the upper-cased bank name instead.
            newAccount.setId(selectedBank.getBankCode().toUpperCase() + "-x" + accno.substring(accno.length() - 4));
        } else {
            newAccount.setId(selectedBank.getName().toUpperCase() + "-x" + accno.substring(accno.length() - 4));
        }

        newAccount.setUserCreated(true);
        newAccount.setName(selectedBank.getName());
        newAccount.setBankId(selectedBank.getId());
        newAccount.setBankName(selectedBank.getName());
        newAccount.setDateCurrentUpdated(new Date());
        newAccount.setUserId(investmentActivity.getCurrentUser().getId());
        newAccount.setFullAccountId(accno);
        investmentActivity.createAccountIfMissing(newAccount);
        investmentActivity.setSelectedAccount(newAccount);
        investmentActivity.setSelectedBank(selectedBank);
        return newAccount;
    }

    /**
     * When net banking and debit card are both allowed, both radios are enabled and debit is
     * checked only for a DEBIT_CARD preference. When debit is flagged, net banking is forced and
     * debit disabled. When net banking is not allowed, debit is checked and is the only enabled
     * radio.
     */
    final void updatePaymentModeSelection() {
        boolean isNetBankingAllowed = isNetBankingEnabled();
        boolean isDebitCardAllowed = isDebitCardAllowed();

        if (isNetBankingAllowed) {
            netBankingRadio.setEnabled(true);

            if (isDebitCardAllowed) {
                if (StringUtils.isNotEmpty(preferredPaymentMode) && "DEBIT_CARD".equalsIgnoreCase(preferredPaymentMode)) {
                    netBankingRadio.setChecked(false);
                    debitCardRadio.setChecked(true);
                    debitCardSelected = true;
                } else {
                    netBankingRadio.setChecked(true);
                    debitCardRadio.setChecked(false);
                    debitCardSelected = false;
                }

                paymentModeSelector.setEnabled(true);
                netBankingRadio.setEnabled(true);
                debitCardRadio.setEnabled(true);
            } else {
                debitCardSelected = false;
                netBankingRadio.setChecked(true);
                debitCardRadio.setChecked(false);

                paymentModeSelector.setEnabled(false);
                netBankingRadio.setEnabled(true);
                debitCardRadio.setEnabled(false);
            }
        } else {
            debitCardSelected = true;
            netBankingRadio.setChecked(false);
            debitCardRadio.setChecked(true);

            paymentModeSelector.setEnabled(false);
            netBankingRadio.setEnabled(false);
            debitCardRadio.setEnabled(true);
        }

    }

    final void hideKeyboard() {
        AppUtils.setAdjustResize(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        investmentActivity.getToolbar().setNavigationOnClickListener(new BackPressClickListener(this));

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(keyListener);

        accountNumberInput.setOnKeyListener(keyListener);
        confirmAccountNumberInput.setOnKeyListener(keyListener);
        ifscInput.setOnKeyListener(keyListener);
        amountInput.setOnKeyListener(keyListener);

    }

    /**
     * Created at construction, so onResume attaches one shared instance each time.
     */
    private final View.OnKeyListener keyListener = new BackKeyListener3(this);

    /**
     * Returns true only if the receiver already holds RESULT_UNCHANGED_SHOWN when read right after
     * showSoftInput; the receiver starts at -1, so a result not yet delivered counts as false.
     */
    boolean showKeyboardAndWait(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        InputMethodReceiver receiver = new InputMethodReceiver(this);
        imm.showSoftInput(v, 0, receiver);
        if (receiver.getResultCode() == InputMethodManager.RESULT_UNCHANGED_SHOWN) {
            //softKeyboard was already there.
            return true;
        }
        return false;
    }
}
