/*
 * Collects a new bank or credit-card account from the user and stores it as a UserAccount row
 * through DAOs obtained from DaoFactory. onCreate reads the account type from the intent and
 * initViews shapes the form for it. loadData fills the bank list, and initializeView reveals the
 * form and opens the bank picker dialog. populateBankSpinner fills a second spinner in the
 * affiliated-bank section. saveAccount reads the fields, validates them for the type, builds the
 * account id from the chosen bank, writes the row and reports progress or errors in the message
 * area, while the back key checks for unsaved input before leaving.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.db.BankDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.BankNameAdapter;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.dialogs.DiscardChangesDialogFragment;
import com.branevex.investment.BankPickerDialog;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AddAccountActivity extends BaseActivity {

    /**
     * Bank rows from loadData, sorted when there are two or more; stays null when no connection
     * was available, and showBankChooser then uses an empty list.
     */
    private List<Bank> banks = null;
    /**
     * Account or card number; saveAccount needs at least 4 characters here and appends the text to
     * the generated account id.
     */
    EditText accountIdEdit;
    private EditText nicknameEdit;
    private EditText balanceEdit;
    private EditText creditLimitEdit;
    private RadioGroup labelRadioGroup;
    private CheckBox hideCheckBox;
    private LinearLayout mainContainer;
    private ProgressBar progressBar;
    private LinearLayout creditLimitLayout;
    /**
     * Bank the account belongs to; saveAccount refuses to save while it is null, and
     * hasUnsavedChanges counts a non-null value as user input.
     */
    Bank selectedBank;
    /**
     * Taken from the intent extra "type"; only "bank" and "credit-card", compared ignoring case,
     * have form layouts and save paths here.
     */
    String accountType;
    private TextView accountTypeText;
    private TextInputLayout accountIdLayout;
    private TextInputLayout balanceLayout;
    private TextInputLayout creditBalanceLayout;
    private View affiliatedBankLayout;
    /**
     * Optional; when non-null, its id is stored on the new account as the affiliate bank id.
     */
    Bank affiliateBank;
    // bank selector view
    private LinearLayout bankContainer;
    ImageView bankIcon;
    TextView banksText;
    /**
     * Created once in showBankChooser and reused, so later calls only show it again.
     */
    BankPickerDialog bankChooser;
    Spinner bankNamesSpinner;
    TextView bankNameText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.text_title_add_account));
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or an empty extra leaves accountType null, which then fails the type
        // check below.
        if (bundle != null && StringUtils.isNotEmpty(bundle.getString("type"))) {
            accountType = bundle.getString("type");
        }
        // Only the two supported types continue; anything else calls finish(), which closes the
        // activity after onCreate returns, so initViews still runs.
        if("bank".equalsIgnoreCase(accountType)||"credit-card".equalsIgnoreCase(accountType)){

        }else{
            finish();
        }
        initViews();
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.add_account);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        // Hidden here and shown again by initializeView, which also hides the loading spinner.
        mainContainer.setVisibility(View.GONE);
        accountIdEdit = (EditText) findViewById(R.id.accountIdET);
        accountTypeText = (TextView) findViewById(R.id.account_type_tv);

        accountIdLayout = (TextInputLayout) findViewById(R.id.tilAddAccountId);
        balanceLayout = (TextInputLayout) findViewById(R.id.tilAddAccountBalance);

        creditBalanceLayout = (TextInputLayout) findViewById(R.id.tilAddCreditBalance);

        balanceEdit = (EditText) findViewById(R.id.accountBalanceET);
        creditLimitEdit = (EditText) findViewById(R.id.credit_limit_et);
        creditLimitLayout = (LinearLayout) findViewById(R.id.ll_credit_limit);
        // The credit-limit row is made visible only for credit cards; other types keep the
        // layout's default visibility.
        if ("credit-card".equalsIgnoreCase(accountType)) {
            creditLimitLayout.setVisibility(View.VISIBLE);
        }
        nicknameEdit = (EditText) findViewById(R.id.accountNicknameET);

        // The same fields get different hints: bank accounts ask for an account number and
        // balance, credit cards for a card number and outstanding amount.
        if ("bank".equalsIgnoreCase(accountType)) {
            creditBalanceLayout.setHint(getString(R.string.text_bank_account));
            accountIdLayout.setHint(getString(R.string.account_number_label));
            balanceLayout.setHint(getString(R.string.account_balance_label2));
        } else if ("credit-card".equalsIgnoreCase(accountType)) {
            creditBalanceLayout.setHint(getString(R.string.credit_limit_title));
            accountIdLayout.setHint(getString(R.string.account_card_number_label));
            balanceLayout.setHint(getString(R.string.account_amount_outstanding_label));
        }

        labelRadioGroup = (RadioGroup) findViewById(R.id.account_label_rg);
        hideCheckBox = (CheckBox) findViewById(R.id.accountHide);

        // debit card save now layout
        LinearLayout dcLayout = (LinearLayout) findViewById(R.id.save_with_debit_card_layout);
        // The debit-card save section is offered only for bank accounts, and its confirm button
        // gets an AddAccountClickListener2 bound to this activity.
        if ("bank".equalsIgnoreCase(accountType)) {
            dcLayout.setVisibility(View.VISIBLE);
            Button button = (Button) findViewById(R.id.confirmAddDCBtn);
            button.setOnClickListener(new AddAccountClickListener2(this));
        } else {
            dcLayout.setVisibility(View.GONE);
        }

        bankNamesSpinner = (Spinner) findViewById(R.id.spinner_bank_names);
        bankNameText = (TextView) findViewById(R.id.bank_name_tv);
        affiliatedBankLayout = findViewById(R.id.affiliated_bank_name_layout);
    }

    @Override
    protected void loadData() {
        // getConnection may return null, in which case banks is left as it was.
        ConnectionSource connection = getConnection();
        try {
            if (connection != null) {
                BankDao bankDao = DaoFactory.getBankDao(connection);
                int appVersion = AppUtils.getAppVersionCode(context);
                // In test mode with a non-empty apiPrefix, the list holds at most the single bank
                // whose id equals apiPrefix, and it is empty if no such row exists.
                if (AppConfig.testMode && StringUtils.isNotEmpty(AppConfig.apiPrefix)) {
                    banks = new ArrayList<Bank>();
                    Bank fakeBank = bankDao.queryForId(AppConfig.apiPrefix);
                    if (fakeBank != null) {
                        banks.add(fakeBank);
                    }
                } else {
                    // Otherwise the DAO is queried with the installed app version code together
                    // with the two type strings.
                    banks = bankDao.getBanks(appVersion,"bank","credit-cards");
                }
                // Sorting is skipped for zero or one bank, since the order cannot change.
                if (banks.size() > 1) {
                    // sort the banks.
                    Collections.sort(banks, new AddAccountBankComparator(this));
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed; the screen still opens with whatever banks
            // holds, possibly null.
            Log.e("WhizLib", "error initializing bank list.", e);
        }
    }

    @Override
    public void initializeView() {
        // Swaps the loading spinner for the form and opens the bank picker straight away, so a
        // bank is asked for before the rest of the form.
        progressBar.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        showBankChooser();

    }

    private void showBankChooser() {
        bankContainer = (LinearLayout) findViewById(R.id.bank_container);
        banksText = (TextView) findViewById(R.id.spinner_banks);
        bankIcon = (ImageView) findViewById(R.id.imv_bank_icon);

        BankChooserClickListener l = new BankChooserClickListener(this);
        bankContainer.setOnClickListener(l);
        banksText.setOnClickListener(l);

        // A fresh list is handed to the dialog, so a null banks becomes an empty list.
        List<Bank> bankList = new ArrayList<Bank>();
        if (banks != null) {
            bankList.addAll(banks);
        }
        // The dialog and its pick listener are set up only on the first call; the bank list is
        // passed only then.
        if (bankChooser == null) {
            bankChooser = BankPickerDialog.newInstance("");
            bankChooser.setBanks(bankList, this);
            bankChooser.setPickListener(new BankSelectionListener(this));
        }
        // Avoids showing the same fragment instance twice while it is already attached.
        if (!bankChooser.isAdded() && !bankChooser.isVisible()) {
            bankChooser.show(getSupportFragmentManager(), "bank_chooser");
        }
    }

    void populateBankSpinner(List<Bank> banks) {
        // A null list does nothing; otherwise the affiliated-bank section is made visible and
        // filled.
        if(banks != null) {
            affiliatedBankLayout.setVisibility(View.VISIBLE);

            List<String> formattedBankNames = new ArrayList<String>();
            // " Bank" is appended unless the name already contains "bank" in any case; for
            // example, "Acme" becomes "Acme Bank" while "Acme Bank" is kept as is.
            // formattedBankNames stays index-aligned with banks.
            for (Bank bank : banks) {
                if (bank.getName().toLowerCase().contains("bank")) {
                    formattedBankNames.add(bank.getName());
                } else {
                    formattedBankNames.add(bank.getName() + " Bank");
                }
            }

            BankNameAdapter adapter =  new BankNameAdapter(this, formattedBankNames);

            // Wraps the name adapter so the spinner shows the spinner_nothing_selected row with
            // the select-a-bank prompt.
            HeaderSpinnerAdapter hintAdapter = new HeaderSpinnerAdapter(
                    adapter,
                    R.layout.spinner_nothing_selected,
                    getString(R.string.select_a_bank),
                    this
            );

            bankNamesSpinner.setAdapter(hintAdapter);

            // The listener receives both the Bank list and the display names, which share indexes.
            bankNamesSpinner.setOnItemSelectedListener(new BankSpinnerListener2(this, banks, formattedBankNames));

            affiliatedBankLayout.setOnClickListener(new BankPickerClickListener(this));
        }
    }

    /**
     * Parses the amounts, validates them, then writes the row; referenceFromDC is only passed on
     * to AddAccountFinishRunnable, and saveItem passes false.
     */
    void saveAccount(boolean referenceFromDC) {
        Log.i("WhizLib", "create account confirm clicked");
        String accountNumber = accountIdEdit.getText().toString();
        String creditLimitStr = creditLimitEdit.getText().toString();
        String balanceStr = balanceEdit.getText().toString();
        String nickName = nicknameEdit.getText().toString();
        // Empty or unparsable amounts leave these at 0; a parse failure is only logged.
        double balance = 0;
        double creditLimit = 0;
        double outstanding = 0;
        if("bank".equalsIgnoreCase(accountType)) {
            if (StringUtils.isNotEmpty(balanceStr)) {
                try {
                    balance = Double.parseDouble(balanceStr);
                } catch (Exception e) {
                    Log.w("WhizLib","invalid value for account balance", e);
                }
            }
        }else if("credit-card".equalsIgnoreCase(accountType)) {
            if (StringUtils.isNotEmpty(balanceStr)) {
                try {
                    outstanding = Double.parseDouble(balanceStr);
                } catch (Exception e) {
                    Log.w("WhizLib","invalid value for outstanding", e);
                }
            }
            if (StringUtils.isNotEmpty(creditLimitStr)) {
                try {
                    creditLimit = Double.parseDouble(creditLimitStr);
                } catch (Exception e) {
                    Log.w("WhizLib","invalid value for creditLimit", e);
                }
            }

            // Rejects a limit below the outstanding amount, for example a limit of 1000 with 1500
            // outstanding. An empty limit counts as 0, so any positive outstanding amount then
            // needs a limit too.
            if (creditLimit < outstanding) {
                showError(getString(R.string.error_invalid_credit_limit));
                return;
            }
        }

        // Saving needs a bank and an account number of at least 4 characters; the else-if chain
        // below reports the missing bank before the short number.
        if (selectedBank != null && !StringUtils.isEmpty(accountNumber) && accountNumber.length() >= 4) {
            findViewById(R.id.msgContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.error_msg_container).setVisibility(View.GONE);
            // This local view is the progress indicator in the message container, separate from
            // the progressBar field used while loading.
            View progressBar = findViewById(R.id.msgProgressBar);
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            TextView msgText = (TextView) findViewById(R.id.msgText);
            msgText.setText(R.string.account_create_new_msg);

            // With no connection nothing is written, and the message area keeps showing the
            // in-progress text.
            ConnectionSource connection = getConnection();
            if (connection != null) {
                try {
                    UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);

                    UserAccount newAccount = new UserAccount();
                    // The id is the uppercased bank code, or the uppercased bank name when the
                    // code is empty, then "-x" and the number as typed; code "abc" with number
                    // "1234" gives "ABC-x1234".
                    if(StringUtils.isNotEmpty(selectedBank.getBankCode())) {
                        newAccount.setId(selectedBank.getBankCode().toUpperCase() + "-x" + accountNumber);
                    }else {
                        newAccount.setId(selectedBank.getName().toUpperCase() + "-x" + accountNumber);
                    }
                    newAccount.setType(accountType);
                    newAccount.setUserCreated(true);
                    newAccount.setName(selectedBank.getName());
                    newAccount.setBankId(selectedBank.getId());
                    newAccount.setGroupBankAccount(selectedBank.isGroupBank());
                    newAccount.setBankName(selectedBank.getName());
                    newAccount.setNickname(nickName);
                    // Any choice other than the personal button, including no selection, is stored
                    // as business.
                    if (labelRadioGroup.getCheckedRadioButtonId() == R.id.account_label_personal) {
                        newAccount.setSystemLabel("personal");
                    } else {
                        newAccount.setSystemLabel("business");
                    }
                    if (hideCheckBox.isChecked()) {
                        newAccount.setHideAccountTxns(true);
                    } else {
                        newAccount.setHideAccountTxns(false);
                    }
                    newAccount.setDateCurrentUpdated(new Date());
                    // Credit cards store the balance as the negated outstanding amount and derive
                    // the available amount; a limit of 5000 with 1200 outstanding gives balance
                    // -1200, available 3800 and total limit 5000.
                    if("bank".equalsIgnoreCase(accountType)) {
                        newAccount.setCurrentBalance(balance);
                    }else if("credit-card".equalsIgnoreCase(accountType)){
                        newAccount.setCurrentBalance(-1 * outstanding);
                        newAccount.setCurrentOutstanding(outstanding);
                        newAccount.setCurrentAvailable(creditLimit - outstanding);
                        newAccount.setCurrentTotalLimit(creditLimit);
                    }
                    newAccount.setUserId(getCurrentUser().getId());

                    if (affiliateBank != null) {
                        newAccount.setAffiliateBankdId(affiliateBank.getId());
                    }
                    // Inserts the row; an exception here or earlier in the try goes to the catch
                    // below.
                    userAccountDao.create(newAccount);

                    // Called after the insert, so it reads the database with the new account
                    // present; its return value is discarded.
                    UserViewFilter.getInstanceFromDB(context);

                    // Analytics
                    Bundle params = new Bundle();
                    params.putString("Action", "Save");
                    params.putString("Account Type", accountType);
                    params.putString("source", "Account Settings");
                    params.putString("Label", newAccount.getSystemLabel());
                    logEvent("Add Account", params);

                    if(progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    msgText.setText(R.string.account_create_new_success_msg);
                    msgText.setTextColor(getResources().getColor(R.color.due_green));
                    // The success message stays visible for 500 ms before AddAccountFinishRunnable
                    // runs with the new account.
                    msgText.postDelayed(new AddAccountFinishRunnable(this, referenceFromDC, newAccount), 500);
                } catch (Exception e) {
                    Log.e("WhizLib", "error creating a new account.", e);
                    if(progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Every exception, not only a duplicate id, shows the duplicate message
                    // followed by the account number.
                    msgText.setText(getString(R.string.account_creation_failed_duplicate) + accountNumber);
                    msgText.setTextColor(getResources().getColor(R.color.red));
                }
            }

        } else if (selectedBank == null) {
            showError(getString(R.string.error_select_a_bank));
        } else if (StringUtils.isEmpty(accountNumber) || accountNumber.length() < 4) {
            // The error text depends on the type: last four digits of the card, or of the account.
            if("credit-card".equalsIgnoreCase(accountType)){
                showError(getString(R.string.error_enter_last_4_card));
            }else{
                showError(getString(R.string.error_enter_last_4_account));
            }
        }
    }

    private void showError(String msg) {
        // Empty messages are ignored; otherwise the error container is shown with the text.
        // saveAccount hides it again when a save starts.
        if (StringUtils.isNotEmpty(msg)) {
            findViewById(R.id.error_msg_container).setVisibility(View.VISIBLE);
            TextView errorMsg = (TextView) findViewById(R.id.error_msg_text);
            errorMsg.setText(msg);
        }
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected boolean saveItem() {
        // Always reports true, whether saveAccount saved, showed a validation error or found no
        // connection.
        saveAccount(false);
        return true;
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // Drops the bank list reference along with the base class's resources.
        banks = null;
    }

    private boolean hasUnsavedChanges() {
        // Only a chosen bank or a typed account number counts; nickname, balance or limit input
        // alone does not bring up the discard prompt.
        String accountId = accountIdEdit.getText().toString();
        return selectedBank != null || StringUtils.isNotEmpty(accountId);
    }

    protected void showDiscardChangesDialog() {
        DiscardChangesDialogFragment f = new DiscardChangesDialogFragment();
        // Both dialog buttons get listeners bound to this activity, and the fragment is tagged
        // save-changes-dialog.
        f.setPositiveListener(new AddAccountCancelListener(this));
        f.setNegativeListener(new AddAccountDismissListener(this));
        f.show(getSupportFragmentManager(), "save-changes-dialog");
    }

    @Override
    public void onBackPressed() {
        // The Cancelled analytics event is logged only on the direct exit path, not when the
        // discard dialog is shown.
        if (hasUnsavedChanges()) {
            showDiscardChangesDialog();
        } else {
            // Analytics event
            Bundle params = new Bundle();
            params.putString("Action", "Cancelled");
            params.putString("Account Type", accountType);
            params.putString("source", "Account Settings");
            logEvent("Add Account", params);
            super.onBackPressed();
        }
    }

    @Override
    public String getScreenName() {
        return "Add Account";
    }
}
