/*
 * Lets the user add a bank account or credit card by picking a bank from a list and then filling a
 * short entry form, and writes the result as user account records. setUpViews binds the views, and
 * loadData reads the banks and the account being edited. initializeView uses both the bound views
 * and the filled listItems, so it needs setUpViews and loadData to have run first. Picking a bank
 * goes through selectBank, which either opens an affiliate bank dialog for group banks or switches
 * to the form via showBankDetails. saveAccount validates the form, returns a numeric status code
 * and records in resultBundle which checks passed. accountType is set from the launching intent
 * and picks the branch in both selectBank and saveAccount.
 */
package com.branevex.activities;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.transactions.BankListAdapter;
import com.branevex.transactions.SectionHeaderItem;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.db.BankDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.dialogs.AffiliateBankDialog;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateAccountActivity extends BaseActivity {
    /**
     * Either "bank_account" or "credit_card", set in onCreate; selectBank and saveAccount both
     * branch on it.
     */
    String accountType = "bank_account";
    /**
     * Rebuilt on every saveAccount call: each flag starts false and Action starts as "Cancelled",
     * and flags turn true only as checks pass or records are written.
     */
    Bundle resultBundle;
    /**
     * Banks outside the popular set, in the order loadData received them; filterBanks searches
     * these after popularBanks.
     */
    private List<Bank> banks = new ArrayList<>();
    private Bank selectedBank;
    View bankAccountView, businessAccountContainer;
    private View bankAccountContainer, dueDateContainer;
    private EditText accountNumberInput;
    EditText debitCardInput;
    private ImageView bankIcon;
    private TextView bankNameText;
    View headerLayout;
    EditText searchInput;
    /**
     * Credit limit parsed from the second input in credit card mode; it is reset to 0 at the start
     * of each credit card save.
     */
    private double creditLimit;
    private ProgressBar progressBar;
    BankListAdapter bankAdapter;
    RecyclerView bankListView;
    private SwitchCompat systemLabelSwitch;
    View fabButton;
    /**
     * Banks named by the comma-separated bank.popular.list property, in that property's order; ids
     * with no matching bank are skipped.
     */
    private List<Bank> popularBanks = new ArrayList<>();
    /**
     * Taken from the "acc_id" extra; when it is non-empty, loadData loads existingAccount from it.
     */
    private String accountId;
    /**
     * Non-null puts the form in edit mode: the debit field is prefilled and locked, the record's
     * balance goes to the new bank account, and the record itself is relinked as a debit card
     * under that account.
     */
    private UserAccount existingAccount;
    private TextView headerTitle;
    private TextView accountNumberLabel;
    private TextView debitCardLabel;
    /**
     * The selected bank when it has a parent bank id, else null; its id is stored as the affiliate
     * bank id on saved accounts.
     */
    private Bank affiliateBank;
    private String[] popularBankIds;
    /**
     * A value of 1 switches the screen to credit card mode; it is -1 when the intent has no source
     * extra.
     */
    private int source = -1;
    View lineSeparator;
    /**
     * Section headers and banks in display order; loadData builds it and filterBanks rebuilds it.
     */
    List<ViewType> listItems = new ArrayList<>();
    /**
     * Kept so the bank account branch of selectBank attaches this watcher only once, however many
     * times a bank is picked.
     */
    private DebitCardTextWatcher debitCardWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any source other than 1 keeps the bank account default for accountType.
        source = getIntent().getIntExtra("source", -1);
        accountId = (getIntent().hasExtra("acc_id")) ? getIntent().getStringExtra("acc_id") : null;
        if (source == 1) {
            accountType = "credit_card";
        }
    }


    /**
     * Sets the toolbar as the action bar with an up arrow and blanks the title; elevation is set
     * only on API 21 and later, where View.setElevation exists.
     */
    protected void onLoadFailed() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar_all_accounts);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            toolBar.setElevation(12);
        }
        setTitle("");
    }

    /**
     * binds the views and sets their listeners
     */
    private void dumpSharedPrefs() {

        bankAccountView = findViewById(R.id.cav_bank_account);

        bankListView = (RecyclerView) findViewById(R.id.rcv_bank_list);
        headerLayout = findViewById(R.id.header_layout);

        bankIcon = (ImageView) findViewById(R.id.imv_bank_icon);
        bankNameText = (TextView) findViewById(R.id.txv_bank_name);
        accountNumberInput = (EditText) findViewById(R.id.et_account_number);
        debitCardInput = (EditText) findViewById(R.id.et_debit_card);
        searchInput = (EditText) findViewById(R.id.edt_search_view);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // Each background is mutated before the white tint so the filter does not spread to other
        // views sharing the same drawable state.
        accountNumberInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        debitCardInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        bankAccountContainer = findViewById(R.id.bank_account_container);
        businessAccountContainer = findViewById(R.id.business_account_container);
        progressBar = (ProgressBar) findViewById(R.id.pb_create_bank_account);
        fabButton = findViewById(R.id.fab);
        systemLabelSwitch = (SwitchCompat) findViewById(R.id.sw_system_label);
        lineSeparator=findViewById(R.id.line_separator);
        headerTitle=(TextView) findViewById(R.id.header_title);
        accountNumberLabel=(TextView)findViewById(R.id.txv_account_number);
        debitCardLabel=(TextView) findViewById(R.id.txv_debit_card);
        dueDateContainer = findViewById(R.id.due_date_container);
        businessAccountContainer.setOnClickListener(new CreateAccountClickListener(this));
        fabButton.setOnClickListener(new SaveAccountClickListener(this));

    }

    /**
     * toggles the business account switch
     */
    final void showIfscDialog() {
        if (systemLabelSwitch.isChecked()) {
            systemLabelSwitch.setChecked(false);
        } else {
            systemLabelSwitch.setChecked(true);
        }
        systemLabelSwitch.invalidate();
    }

    @Override
    protected void setUpViews() {
        // setContentView must come first: the toolbar setup and view binding that follow use
        // findViewById, which returns null before a layout is set.
        setContentView(R.layout.activity_create_account);
        onLoadFailed();
        dumpSharedPrefs();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ConnectionSource connection = getConnection();
        try {
            if (connection != null) {
                // All three lists are cleared first so a repeated load does not duplicate entries;
                // banks needs clearing because the test-mode branch adds to it rather than
                // replacing it.
                listItems.clear();
                banks.clear();
                popularBanks.clear();
                BankDao bankDao = DaoFactory.getBankDao(connection);

                // In test mode with a non-empty apiPrefix, only the bank whose id equals apiPrefix
                // is listed, with no popular section.
                if (AppConfig.testMode && StringUtils.isNotEmpty(AppConfig.apiPrefix)) {
                    Bank testBank = bankDao.queryForId(AppConfig.apiPrefix);
                    if (testBank != null) {
                        banks.add(testBank);
                    }
                } else {

                    // Replaces the list outright with banks filtered by the app version code and
                    // the two given type strings.
                    banks = bankDao.getBanks(AppUtils.getAppVersionCode(context), "bank", "credit-cards");

                    String bankIds = DaoFactory.getAppPropertyDao(connection).getString("bank.popular.list");
                    if (StringUtils.isNotEmpty(bankIds)) {
                        // Ids are split on commas only, so spaces stay part of an id: "a, b" gives
                        // "a" and " b".
                        popularBankIds = bankIds.split(",");
                    }
                    if (popularBankIds != null) {
                        for (String id : popularBankIds) {
                            Bank b = bankDao.queryForId(id);
                            if (b != null) {
                                popularBanks.add(b);
                            }
                        }
                        if (popularBanks.size() > 0) {
                            // Popular banks are taken out of the main list so none appears under
                            // both headers; removeAll matches by Bank.equals.
                            banks.removeAll(popularBanks);
                            listItems.add(new SectionHeaderItem(getString(R.string.popular_banks)));
                            listItems.addAll(popularBanks);
                        }

                    }
                }
                // The other-banks header is added in every case, even in test mode or when no bank
                // was loaded.
                listItems.add(new SectionHeaderItem(getString(R.string.other_banks)));
                listItems.addAll(banks);
                // Edit mode: the account named by the intent is loaded; if no record has that id,
                // queryForId gives null and the screen acts as for a new account.
                if (StringUtils.isNotEmpty(accountId)) {
                    existingAccount = DaoFactory.getUserAccountDao(connection).queryForId(accountId);
                }
            }

        } catch (Exception e) {
            // A failure is only logged, so the screen still opens with whatever lists were built
            // before the error.
            Log.e("CreateAccountActivity", "error in getting banks", e);
        }

    }

    @Override
    public void initializeView() {
        super.initializeView();
        progressBar.setVisibility(View.GONE);
        // The adapter gets a separate ArrayList, so later rebuilds of listItems by filterBanks do
        // not change this list.
        List<ViewType> items = new ArrayList<>();
        if (listItems.size() > 0) {
            items.addAll(listItems);
        }
        bankAdapter = new BankListAdapter(context, items);
        bankListView.setNestedScrollingEnabled(false);
        bankListView.setAdapter(bankAdapter);
        bankListView.setLayoutManager(new LinearLayoutManager(context));
        bankListView.addOnScrollListener(new HideKeyboardScrollListener(this));
        searchInput.requestFocus();
        // The keyboard hide is posted to the view's message queue, so it runs after this method
        // returns rather than during it.
        searchInput.post(new HideKeyboardRunnable(this));
        if (existingAccount != null) {
            // In edit mode the bank is found by the account's bank name in the cached alias map
            // and selected at once, skipping the list.
            selectBank(DataCache.getInstance(context).getBanksByAlias().get(existingAccount.getBankName()));
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow closes the screen, hides the action bar and applies the adjust-resize
            // window mode.
            case android.R.id.home:
                this.finish();
                getSupportActionBar().hide();
                AppUtils.setAdjustResize(context);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // searchInput is still null if onPause comes before the views were bound.
        if (searchInput != null) {
            AppUtils.hideKeyboard(context, searchInput.getApplicationWindowToken());
        }
    }

    public void selectBank(Bank bank) {
        // Called from initializeView in edit mode as well as for a bank chosen from the list; a
        // null bank clears affiliateBank and skips the dialog.
        AppUtils.hideSoftKeyboard(context, searchInput.getWindowToken());
        selectedBank = bank;
        if (selectedBank != null && StringUtils.isNotEmpty(selectedBank.getParentBankId())) {
            affiliateBank = selectedBank;
        } else {
            affiliateBank = null;
        }
        // A group bank opens the affiliate dialog with its id instead of the form; only a
        // non-group bank leads straight to showBankDetails.
        if (selectedBank != null && selectedBank.isGroupBank()) {
            AffiliateBankDialog fragment = new AffiliateBankDialog();
            Bundle fragArgs = new Bundle();
            fragArgs.putString("bank_id", selectedBank.getId());
            fragment.setArguments(fragArgs);
            fragment.show(((BaseActivity) context).getSupportFragmentManager(), "affilateBankDialog");
        } else if ("bank_account".equalsIgnoreCase(accountType)) {
            // Bank account mode: the second field takes at most four characters, matching the
            // four-character checks in saveAccount.
            InputFilter[] FilterArray1 = new InputFilter[1];
            FilterArray1[0] = new InputFilter.LengthFilter(4);
            if (existingAccount != null) {
                // Editing prefills the last four characters of the existing id, e.g. "ABC-x5678"
                // gives "5678", and locks the field so that number cannot change.
                debitCardInput.setText(existingAccount.getId().substring(existingAccount.getId().length() - 4));
                debitCardInput.setEnabled(false);
            }
            debitCardInput.setFilters(FilterArray1);
            if (debitCardWatcher == null) {
                debitCardWatcher = new DebitCardTextWatcher(this);
                debitCardInput.addTextChangedListener(debitCardWatcher);
            }
            showBankDetails(selectedBank);

        } else if ("credit_card".equalsIgnoreCase(accountType)) {
            // Credit card mode relabels the form: the first field holds the card number and the
            // second holds the credit limit, up to 15 characters.
            headerTitle.setText(getString(R.string.no_cards_title));
            accountNumberLabel.setText(getString(R.string.card_number_text));
            debitCardLabel.setText(getString(R.string.credit_limit_text));
            debitCardInput.setHint(getString(R.string.amount));
            InputFilter[] FilterArray1 = new InputFilter[1];
            FilterArray1[0] = new InputFilter.LengthFilter(15);
            debitCardInput.setFilters(FilterArray1);
            debitCardInput.addTextChangedListener(new CurrencyTextWatcher(this));
            showBankDetails(selectedBank);
        }
    }

    private void showBankDetails(Bank selectedBank) {
        // Swaps the list for the entry form: the action bar, bank list and search header are
        // hidden, and the form, business row, save button and separator are shown.
        getSupportActionBar().hide();
        bankListView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        bankAccountView.setVisibility(View.VISIBLE);
        businessAccountContainer.setVisibility(View.VISIBLE);
        fabButton.setVisibility(View.VISIBLE);
        lineSeparator.setVisibility( View.VISIBLE);
        AppUtils.loadBankLogo(context, bankIcon, selectedBank);
        // A bank named "Axis" shows as "Axis Bank".
        bankNameText.setText(selectedBank.getName() + " Bank");
        // The bank row gets a click listener only when no existing account is being edited.
        if (existingAccount == null) {
            bankAccountContainer.setOnClickListener(new CancelEditClickListener(this));
        }
        accountNumberInput.requestFocus();
        AppUtils.toggleKeyboard(context, accountNumberInput.getWindowToken());
    }

    void filterBanks(String filterText) {
        // Rebuilds listItems from the lists loadData kept, without touching the database.
        listItems.clear();
        // A non-empty query gives a flat list without headers, popular matches first, matched by
        // case-insensitive substring of the name; "sb" matches "SBI Card", and banks with empty
        // names never match.
        if (StringUtils.isNotEmpty(filterText)) {
            filterText = filterText.toLowerCase();
            for (Bank bank : popularBanks) {
                if (StringUtils.isNotEmpty(bank.getName()) && bank.getName().toLowerCase().contains(filterText)) {
                    listItems.add(bank);
                }
            }
            for (Bank bank : banks) {
                if (StringUtils.isNotEmpty(bank.getName()) && bank.getName().toLowerCase().contains(filterText)) {
                    listItems.add(bank);
                }
            }

        }else {
            // An empty query restores the same sectioned layout that loadData builds.
            if (popularBanks.size() > 0) {
                listItems.add(new SectionHeaderItem(getString(R.string.popular_banks)));
                listItems.addAll(popularBanks);
            }
            listItems.add(new SectionHeaderItem(getString(R.string.other_banks)));
            listItems.addAll(banks);
        }

    }


    /**
     * Returns a status code: 1 saved (or no branch for another type), 2 or 7 empty number for bank
     * or card, 3 number under four characters, 4 debit card under four, 5 no bank, 6 zero credit
     * limit, 8 no connection or a database error, 9 debit card clashes with a stored id, 10 number
     * clashes with a stored id, 11 debit card equals account number.
     */
    public int saveAccount() {
        // A fresh bundle each call, so flags from an earlier attempt never carry over; a check
        // that returns early leaves the later flags false.
        resultBundle = new Bundle();
        resultBundle.putBoolean("Selected Bank", false);
        resultBundle.putBoolean("Account Number", false);
        resultBundle.putBoolean("Debit Card Number", false);
        resultBundle.putBoolean("Business Account", false);
        resultBundle.putBoolean("Link Debit Card", false);
        resultBundle.putBoolean("Duplicate Account Number", false);
        resultBundle.putBoolean("Duplicate Debit Card Number", false);
        resultBundle.putBoolean("Duplicate Credit Card Number", false);
        resultBundle.putString("Action", "Cancelled");

        if ("bank_account".equalsIgnoreCase(accountType)) {
            String accountNumber = accountNumberInput.getText().toString();
            String debitCardNumber = debitCardInput.getText().toString();

            if (StringUtils.isEmpty(accountNumber)) {
                return 2;
            } else if (accountNumber.length() < 4) {
                return 3;
            } else {
                resultBundle.putBoolean("Account Number", true);
            }
            // The debit card is optional, but when given it must be at least four characters; the
            // filter from selectBank caps it at four.
            if (StringUtils.isNotEmpty(debitCardNumber) && debitCardNumber.length() < 4) {
                return 4;
            }
            if (selectedBank == null) {
                return 5;
            } else {
                resultBundle.putBoolean("Selected Bank", true);
            }
            // A debit card identical to the account number is refused, e.g. both "1234".
            if (StringUtils.isNotEmpty(debitCardNumber) && debitCardNumber.length() == 4 && accountNumber.equalsIgnoreCase(debitCardNumber)) {
                resultBundle.putBoolean("Duplicate Debit Card Number", true);
                return 11;
            }
            if (StringUtils.isNotEmpty(accountNumber)) {
                ConnectionSource connection = getConnection();
                try {
                    if (connection != null) {
                        UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);
                        // Only accounts of the same bank are checked; each stored id's last four
                        // characters are compared with the entries, so an entry matches only when
                        // it equals those four characters exactly.
                        List<UserAccount> userAccounts = userAccountDao.queryForEq("bank_id", selectedBank.getId());

                        for (UserAccount acc : userAccounts) {
                            // An id shorter than four characters makes substring throw, which the
                            // catch below turns into 8.
                            String fourDigitAccNumber = acc.getId().substring(acc.getId().length() - 4);
                            if (accountNumber.equalsIgnoreCase(fourDigitAccNumber)) {
                                resultBundle.putBoolean("Duplicate Account Number", true);
                                return 10;
                            } else if (StringUtils.isNotEmpty(debitCardNumber) && debitCardNumber.equalsIgnoreCase(fourDigitAccNumber) && existingAccount == null) {
                                resultBundle.putBoolean("Duplicate Debit Card Number", true);
                                return 9;
                            }
                        }
                        UserAccount account = new UserAccount();
                        if (StringUtils.isNotEmpty(selectedBank.getBankCode())) {
                            // Ids take the form CODE-xNUMBER, with the upper-cased bank name when
                            // there is no code; code "hdfc" with number "1234" gives "HDFC-x1234".
                            account.setId(selectedBank.getBankCode().toUpperCase() + "-x" + accountNumber);
                        } else {
                            account.setId(selectedBank.getName().toUpperCase() + "-x" + accountNumber);
                        }
                        account.setType("bank");
                        account.setUserCreated(true);
                        account.setName(selectedBank.getName());
                        account.setBankId(selectedBank.getId());
                        account.setGroupBankAccount(selectedBank.isGroupBank());
                        account.setBankName(selectedBank.getName());
                        // The switch picks the business or personal label, which the Business
                        // Account flag mirrors.
                        if (systemLabelSwitch.isChecked()) {
                            account.setSystemLabel("business");
                            resultBundle.putBoolean("Business Account", true);
                        } else {
                            account.setSystemLabel("personal");
                            resultBundle.putBoolean("Business Account", false);
                        }

                        account.setHide(false);
                        account.setHideAccountTxns(false);
                        account.setDateCurrentUpdated(new Date());
                        account.setUserId(getCurrentUser().getId());
                        // In edit mode the new bank account takes over the existing record's
                        // balance; otherwise it starts at 0.
                        if (existingAccount != null) {
                            account.setCurrentBalance(existingAccount.getCurrentBalance());
                        } else {
                            account.setCurrentBalance(0.0);
                        }
                        if (affiliateBank != null) {
                            account.setAffiliateBankdId(affiliateBank.getId());
                        }
                        // The bank account is written first because the debit card record made
                        // below points at its id as parent.
                        userAccountDao.create(account);
                        // A new debit card becomes its own debit-card record with the bank account
                        // as parent, copying its bank, label, visibility and affiliate settings.
                        if (StringUtils.isNotEmpty(debitCardNumber) && existingAccount == null) {
                            UserAccount debitCardAcc = new UserAccount();
                            if (StringUtils.isNotEmpty(selectedBank.getBankCode())) {
                                debitCardAcc.setId(selectedBank.getBankCode().toUpperCase() + "-x" + debitCardNumber);
                            } else {
                                debitCardAcc.setId(selectedBank.getName().toUpperCase() + "-x" + debitCardNumber);
                            }
                            debitCardAcc.setType("debit-card");
                            debitCardAcc.setUserCreated(true);
                            debitCardAcc.setName(account.getBankName());
                            debitCardAcc.setBankId(account.getBankId());
                            debitCardAcc.setBankName(account.getBankName());
                            debitCardAcc.setParentAccountId(account.getId());
                            debitCardAcc.setSystemLabel(account.getSystemLabel());
                            debitCardAcc.setHideAccountTxns(account.isHideAccountTxns());
                            debitCardAcc.setGroupBankAccount(account.isGroupBankAccount());
                            debitCardAcc.setAffiliateBankdId(account.getAffiliateBankdId());
                            debitCardAcc.setUserDelinkedDC(false);
                            debitCardAcc.setAccountInactive(false);
                            debitCardAcc.setUserId(getCurrentUser().getId());
                            debitCardAcc.setDateCurrentUpdated(new Date());
                            userAccountDao.create(debitCardAcc);
                            resultBundle.putBoolean("Debit Card Number", true);
                        } else if (existingAccount != null) {
                            existingAccount.setType("debit-card");
                            existingAccount.setName(account.getBankName());
                            existingAccount.setBankId(account.getBankId());
                            existingAccount.setBankName(account.getBankName());
                            existingAccount.setParentAccountId(account.getId());
                            existingAccount.setSystemLabel(account.getSystemLabel());
                            existingAccount.setHideAccountTxns(account.isHideAccountTxns());
                            existingAccount.setGroupBankAccount(account.isGroupBankAccount());
                            existingAccount.setAffiliateBankdId(account.getAffiliateBankdId());
                            existingAccount.setUserId(getCurrentUser().getId());
                            existingAccount.setDateCurrentUpdated(new Date());
                            userAccountDao.update(existingAccount);
                            resultBundle.putBoolean("Link Debit Card", true);
                        }
                        // Reached only after every write above has succeeded.
                        UserViewFilter.getInstanceFromDB(context);
                        return 1;
                    }
                    // With no connection nothing is saved and the code is 8.
                    return 8;
                } catch (Exception ex) {
                    Log.e("CreateAccountActivity", "error while creating bank account", ex);
                    return 8;
                }
            }
        } else if ("credit_card".equalsIgnoreCase(accountType)) {
            // Credit card mode reuses both fields: the first holds the card number and the second
            // the credit limit.
            String accountNumber = accountNumberInput.getText().toString();
            String debitCardNumber = debitCardInput.getText().toString();
            if (StringUtils.isEmpty(accountNumber)) {
                // An empty card number gives 7 here, where the bank branch gives 2.
                return 7;
            } else if (accountNumber.length() < 4) {
                return 3;
            } else {
                resultBundle.putBoolean("Account Number", true);
            }
            if (selectedBank == null) {
                return 5;
            } else {
                resultBundle.putBoolean("Selected Bank", true);
            }

            creditLimit = 0;
            if (StringUtils.isNotEmpty(debitCardNumber)) {
                try {
                    // Everything except digits and dots is stripped first, so "1,50,000" parses as
                    // 150000.0. A value like "1.2.3" still fails to parse; the limit then stays 0.
                    creditLimit = Double.parseDouble(debitCardNumber.replaceAll("[^0-9\\.]+", ""));
                } catch (Exception e) {
                    Log.w("CreateAccountActivity", "invalid value for creditLimit", e);
                }
            }
            // A limit of 0 blocks saving, whether nothing was typed, the text held no digits or
            // the parse failed.
            if (creditLimit == 0) {
                return 6;
            }

            ConnectionSource connection = getConnection();
            if (connection != null) {
                try {
                    UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);
                    // Only the card number is checked for clashes within the same bank; a stored
                    // id shorter than four characters throws and ends as 8.
                    List<UserAccount> userAccounts = userAccountDao.queryForEq("bank_id", selectedBank.getId());
                    for (UserAccount acc : userAccounts) {
                        String fourDigitAccNumber = acc.getId().substring(acc.getId().length() - 4);
                        if (accountNumber.equalsIgnoreCase(fourDigitAccNumber)) {
                            resultBundle.putBoolean("Duplicate Credit Card Number", true);
                            return 10;
                        }
                    }
                    UserAccount account = new UserAccount();
                    if (StringUtils.isNotEmpty(selectedBank.getBankCode())) {
                        account.setId(selectedBank.getBankCode().toUpperCase() + "-x" + accountNumber);
                    } else {
                        account.setId(selectedBank.getName().toUpperCase() + "-x" + accountNumber);
                    }
                    // Same id scheme as bank accounts but typed credit-card; balance, outstanding
                    // and available start at 0, and the total limit is the parsed credit limit.
                    account.setType("credit-card");
                    account.setUserCreated(true);
                    account.setName(selectedBank.getName());
                    account.setBankId(selectedBank.getId());
                    account.setGroupBankAccount(selectedBank.isGroupBank());
                    account.setBankName(selectedBank.getName());
                    if (systemLabelSwitch.isChecked()) {
                        account.setSystemLabel("business");
                        resultBundle.putBoolean("Business Account", true);
                    } else {
                        account.setSystemLabel("personal");
                        resultBundle.putBoolean("Business Account", false);
                    }

                    account.setHide(false);
                    account.setHideAccountTxns(false);
                    account.setCurrentBalance(0.0);
                    account.setDateCurrentUpdated(new Date());
                    account.setUserId(getCurrentUser().getId());
                    account.setCurrentBalance(0.0);

                    account.setCurrentBalance(0.0);
                    account.setCurrentOutstanding(0.0);
                    account.setCurrentAvailable(0.0);
                    account.setCurrentTotalLimit(creditLimit);
                    if (affiliateBank != null) {
                        account.setAffiliateBankdId(affiliateBank.getId());
                    }
                    userAccountDao.create(account);
                    UserViewFilter.getInstanceFromDB(context);

                    return 1;
                } catch (Exception ex) {
                    Log.e("CreateAccountActivity", "error while creating credit card", ex);
                    return 8;
                }
            }
            // With no connection nothing is saved.
            return 8;
        }
        // Reached when the account type is neither bank account nor credit card.
        return 1;
    }

    /**
     * Takes a View so it fits the signature of a layout onClick handler; it closes the screen
     * without running saveAccount.
     */
    public void finishAddAccount(View view) {
        finish();
    }

}
