/*
 * Lets the user register a recurring bill payee for one payee type: it takes the type, an optional
 * preselected payee and an optional transaction id from the launching intent, loads stored data,
 * fills the form, validates it and hands a new UserBiller to AddUserBillerTask. onCreate resolves
 * the type and payee from DataCache and binds views. loadData fills creditCardAccounts,
 * billerAccountIds and transaction, which initializeView then uses to set up spinners, hints,
 * length limits and a prefilled due date and cycle. saveBiller reads the form along with
 * package-visible selection state (biller, userAccount, dueDate, the cycle dates, billCycle) that
 * the listener objects, each built with this activity, can reach.
 */
package com.branevex.activities;

import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.branevex.BillerAdapter;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.R;
import com.branevex.UserAccountAdapter;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.dialogs.DiscardChangesDialogFragment;
import com.branevex.format2.Transliterator;
import com.branevex.tasks.AddUserBillerTask;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddUserBillerActivity extends BaseActivity {
    /**
     * Resolved in onCreate from the intent's type id; its id picks credit-card mode, the account
     * hints, the input length limits and the error wording.
     */
    BillerType billerType;
    /**
     * Preselected payee, set in onCreate only when a non-empty biller_id extra matches a DataCache
     * entry; saveBiller refuses to save while it is null.
     */
    Biller biller;

    private TextView typeNameView;
    private ImageView typeIconView;

    private Spinner billerSpinner;
    private LinearLayout billerLayout;

    Spinner accountSpinner;
    private LinearLayout ccAccountLayout;

    View billerNameSeparator;
    private EditText billerNicknameEditText;
    LinearLayout billerNameLayout;
    EditText billerNameEditText;


    private TextInputLayout accountIdInputLayout;
    EditText accountIdEditText;

    private View altAccountIdSeparator;
    private TextInputLayout altAccountIdInputLayout;
    private EditText altAccountIdEditText;
    private LinearLayout altAccountIdLayout;

    private Spinner cycleSpinner;

    TextView startDateDayView;
    TextView startDateYearView;
    TextView startDateMonthView;
    private LinearLayout startDateContainer;

    TextView dueDateDayView;
    TextView dueDateYearView;
    TextView dueDateMonthView;
    private EditText billAmountEditText;

    /**
     * Due date and cycle bounds are null until filled, either from a transaction in initializeView
     * or from outside this class; saveBiller requires dueDate but treats null cycle dates as
     * absent.
     */
    Date dueDate;
    Date cycleStartDate;
    Date cycleEndDate;
    private final String dayFormat = "dd";
    private final String monthFormat = "MMM";
    private final String yearFormat = "yyyy";

    UserAccount userAccount;
    /**
     * Derived in loadData from the type id; it switches the account-id length rules from 6 to 4
     * characters and shows the card spinner and start-date row.
     */
    boolean creditCardMode = false;
    private List<UserAccount> creditCardAccounts;

    // from what source is this screen opened
    String sourceName;
    private ProgressBar progressBar;
    private LinearLayout mainContainer;
    RadioGroup billerLabelGroup;
    private CheckBox autoPaidCheckbox;
    private CheckBox autoGenerateBillCheckbox;
    /**
     * Every non-empty account id and alt account id already stored on any UserBiller, used by
     * saveBiller to reject duplicates; emptied in releaseResources.
     */
    private Set<String> billerAccountIds = new HashSet<>();
    /**
     * Holds a cycle display name compared case-insensitively against BILLER_CYCLE names; it starts
     * as the monthly name.
     */
    String billCycle = UserBiller.BILLER_CYCLE.MONTHLY.getDisplayName();
    /**
     * Set in onRestart so a later initializeView pass leaves the already-built form alone.
     */
    private boolean restarted = false;

    /**
     * Zero means no source transaction; loadData queries only when it is positive.
     */
    private int transactionId;
    private UserTransaction transaction;
    private String billerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.add_biller));
        Bundle extras = getIntent().getExtras();
        // Stays 0 when the extra is missing or not positive, and the lookup below is then made
        // with the key "0".
        int billerTypeId = 0;
        if (extras != null) {
            sourceName = extras.getString("source");
            if (extras.containsKey("biller_type_id") && extras.getInt("biller_type_id") > 0) {
                billerTypeId = extras.getInt("biller_type_id");
            }
            if (extras.containsKey("biller_id")) {
                billerId = extras.getString("biller_id");
            }
            if (extras.containsKey("txnId")) {
                transactionId = extras.getInt("txnId");
            }
        }
        // The lookup key is the id as a String, not the int.
        billerType = DataCache.getInstance(context).getBillerType(String.valueOf(billerTypeId));
        if (StringUtils.isNotEmpty(billerId)) {
            biller = DataCache.getInstance(context).getBillersById().get(billerId);
        }
        // Binding happens after billerType and biller are resolved, but the views are only
        // configured later in initializeView.
        initViews();
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.add_user_biller);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        // The form stays hidden behind the progress bar until initializeView swaps them.
        mainContainer.setVisibility(View.GONE);

        typeNameView = (TextView)findViewById(R.id.typeName);
        typeIconView = (ImageView)findViewById(R.id.typeIcon);
        billerNameEditText = (EditText) findViewById(R.id.billerNameET);
        billerSpinner = (Spinner) findViewById(R.id.spinner_biller);
        billerLayout = (LinearLayout) findViewById(R.id.billerLayout);

        accountSpinner = (Spinner) findViewById(R.id.spinner_account);
        ccAccountLayout = (LinearLayout) findViewById(R.id.ccAccountLayout);

        billerNameSeparator = findViewById(R.id.biller_name_separator);
        billerNicknameEditText = (EditText) findViewById(R.id.billerNickNameET);
        billerNameLayout = (LinearLayout) findViewById(R.id.billerNameLayout);


        accountIdInputLayout = (TextInputLayout)findViewById(R.id.accountIdTV);
        accountIdEditText = (EditText) findViewById(R.id.accountIdET);

        altAccountIdSeparator = findViewById(R.id.alt_account_id_separator);
        altAccountIdInputLayout = (TextInputLayout) findViewById(R.id.altAccountIdTV);
        altAccountIdEditText = (EditText) findViewById(R.id.altAccountIdET);
        altAccountIdLayout = (LinearLayout) findViewById(R.id.alt_account_id_layout);

        cycleSpinner = (Spinner) findViewById(R.id.spinner_cycle);

        startDateDayView = (TextView) findViewById(R.id.startDateValueDay);
        startDateYearView = (TextView) findViewById(R.id.startDateValueYear);
        startDateMonthView = (TextView) findViewById(R.id.startDateValueMonth);
        startDateContainer = (LinearLayout) findViewById(R.id.startDateContainer);

        dueDateDayView = (TextView) findViewById(R.id.dueDateValueDay);
        dueDateYearView = (TextView) findViewById(R.id.dueDateValueYear);
        dueDateMonthView = (TextView) findViewById(R.id.dueDateValueMonth);
        // Month labels show "?" as a placeholder until a due or start date has been formatted into
        // them.
        dueDateMonthView.setText("?");
        startDateMonthView.setText("?");

        billAmountEditText = (EditText) findViewById(R.id.billAmountET);
        billerLabelGroup = (RadioGroup) findViewById(R.id.biller_label_rg);
        autoPaidCheckbox = (CheckBox) findViewById(R.id.auto_paid_checkbox);
        autoGenerateBillCheckbox = (CheckBox) findViewById(R.id.auto_gen_bill_checkbox);
    }

    @Override
    protected void loadData() {
        // Type id 1 turns on credit-card mode; everything below that depends on the mode reads
        // this flag, so it must be set before the queries.
        creditCardMode = billerType.getId() == 1;

        ConnectionSource cs = getConnection();
        if (cs != null) {
            try {
                if (creditCardMode) {
                    // Only accounts whose type column equals "credit-card" are loaded, then
                    // ordered by BillerAccountComparator for the spinner.
                    creditCardAccounts = DaoFactory.getUserAccountDao(cs, true).queryForEq("type", "credit-card");
                    Collections.sort(creditCardAccounts, new BillerAccountComparator(this));
                }

                List<UserBiller> userBillers = DaoFactory.getUserBillerDao(cs).queryForAll();
                // Both the main and alternate ids go into the same set, so a new id clashes with
                // either kind of stored id.
                for (UserBiller userBiller : userBillers) {
                    if (StringUtils.isNotEmpty(userBiller.getBillerAccountId())) {
                        billerAccountIds.add(userBiller.getBillerAccountId());
                    }
                    if (StringUtils.isNotEmpty(userBiller.getBillerAltAccountId())) {
                        billerAccountIds.add(userBiller.getBillerAltAccountId());
                    }
                }

                if (transactionId > 0) {
                    transaction = DaoFactory.getUserTransactionDao(cs).queryForId(transactionId);
                }
            } catch (Exception e) {
                Log.e("WhizLib", "error fetching the credit card accounts", e);
            }
        }
    }

    @Override
    public void initializeView() {
        // Everything here depends on the fields loadData fills, so it must run after loadData; on
        // a restart the whole block is skipped and user input is kept.
        if(!restarted) {
            progressBar.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);

            List<Biller> billers = DataCache.getInstance(context).getBillersByBillerTypeId(billerType.getId());
            // A fresh list so the card accounts can be handed to both listeners even when loadData
            // found none.
            List<UserAccount> accounts = new ArrayList<UserAccount>();
            if (creditCardAccounts != null) {
                accounts.addAll(creditCardAccounts);
            }

            if (billers != null && billers.size() > 0) {
                billerLayout.setVisibility(View.VISIBLE);
                BillerAdapter billerAdapter = new BillerAdapter(this, R.layout.add_bank_item, billers);
                // The header adapter adds a "select a biller" row at position 0, shifting every
                // payee one position down.
                billerSpinner.setAdapter(new HeaderSpinnerAdapter(billerAdapter, R.layout.spinner_nothing_selected,
                        getString(R.string.select_a_biller), this));

                if (biller != null) {
                    // position 0 is the "nothing selected" header
                    int spinnerPosition = 1;
                    for (Biller billerToCompare : billers) {
                        if (billerToCompare.getId().equalsIgnoreCase(biller.getId())) {
                            break;
                        }
                        spinnerPosition++;
                    }
                    if (spinnerPosition <= billers.size()) {
                        billerSpinner.setSelection(spinnerPosition);
                    } else {
                        billerSpinner.performClick();
                    }
                } else {
                    billerSpinner.performClick();
                }
                // The listener is attached after the selection above, and receives the payee list
                // and card accounts it needs to map positions back to objects.
                billerSpinner.setOnItemSelectedListener(new BillerSelectedListener(this, billers, accounts));
            } else {
                billerLayout.setVisibility(View.GONE);
            }

            // Card mode without any stored card account hides the card picker and keeps the
            // alternate id row visible.
            if (creditCardMode && accounts != null && accounts.size() > 0) {
                ccAccountLayout.setVisibility(View.VISIBLE);
                altAccountIdLayout.setVisibility(View.GONE);
                altAccountIdSeparator.setVisibility(View.GONE);
                accountIdInputLayout.setHint(getString(R.string.credit_card_number));
                // Card numbers are limited to 16 characters.
                accountIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                UserAccountAdapter accountAdapter = new UserAccountAdapter(this, R.layout.add_txn_account_item, accounts, true);
                accountSpinner.setAdapter(new HeaderSpinnerAdapter(accountAdapter, R.layout.spinner_nothing_selected,
                        getString(R.string.select_credit_card), this));

                accountSpinner.setOnItemSelectedListener(new CreditCardSelectedListener(this, accounts));
            } else {
                ccAccountLayout.setVisibility(View.GONE);
            }

            if(creditCardMode){
                startDateContainer.setVisibility(View.VISIBLE);
            }
            else{
                startDateContainer.setVisibility(View.GONE);
            }

            // Types 4 and 2 use a mobile-number hint with a 10-character limit; types 5 and 3 use
            // a landline hint with 11; other types keep the layout defaults.
            if (billerType.getId() == 4 || billerType.getId() == 2) {
                altAccountIdInputLayout.setHint(getString(R.string.account_id));
                accountIdInputLayout.setHint(getString(R.string.mobile_number));
                accountIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                altAccountIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else if (billerType.getId() == 5 || billerType.getId() == 3) {
                altAccountIdInputLayout.setHint(getString(R.string.account_id));
                accountIdInputLayout.setHint(getString(R.string.text_hint_landline_number));
                accountIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                altAccountIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }

            setupBillerTypeHeader();

            // the first cycle value is not offered for selection
            List<String> cycles = new ArrayList<>();
            int count = 0;
            for (UserBiller.BILLER_CYCLE cycle : UserBiller.BILLER_CYCLE.values()) {
                if(count > 0) {
                    cycles.add(cycle.getDisplayName());
                }
                count++;
            }

            ArrayAdapter<String> cycleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cycles);
            cycleSpinner.setAdapter(cycleAdapter);
            cycleSpinner.setSelection(0);
            cycleSpinner.setOnItemSelectedListener(new BillerCycleSelectedListener(this));

            // Prefills the form from the source transaction: merchant account id, due date and
            // amount.
            if (transaction != null) {
                if (StringUtils.isNotEmpty(transaction.getMerchantAccountId())) {
                    accountIdEditText.setText(transaction.getMerchantAccountId());
                }
                // This local shadows the field; the due date falls back to the transaction date
                // when the transaction has none.
                Date dueDate;
                if (transaction.getDueDate() != null) {
                    dueDate = transaction.getDueDate();
                } else {
                    dueDate = transaction.getTxnDate();
                }
                if (dueDate != null) {
                    this.dueDate = dueDate;
                    dueDateDayView.setText(DateUtils2.formatDate(this.dueDate, dayFormat));
                    dueDateYearView.setText(DateUtils2.formatDate(this.dueDate, yearFormat));
                    dueDateMonthView.setText(DateUtils2.formatDate(this.dueDate, monthFormat));

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(this.dueDate);
                    // Cycle end date is three weeks before the due date.
                    cal.add(Calendar.DATE, -(21));
                    cycleEndDate = cal.getTime();

                    //set cycle start date based on Bill Cycle
                    cal.add(Calendar.DATE, 1);
                    if(billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.MONTHLY.getDisplayName())){
                        cal.add(Calendar.MONTH, -1);
                    } else if(billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName())){
                        cal.add(Calendar.MONTH, -2);
                    } else if(billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName())){
                        cal.add(Calendar.MONTH, -3);
                    } else if(billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName())){
                        cal.add(Calendar.MONTH, -6);
                    } else if(billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.ANNUALLY.getDisplayName())){
                        cal.add(Calendar.YEAR, -1);
                    }
                    cycleStartDate = cal.getTime();
                    startDateDayView.setText(DateUtils2.formatDate(cycleStartDate, dayFormat));
                    startDateYearView.setText(DateUtils2.formatDate(cycleStartDate, yearFormat));
                    startDateMonthView.setText(DateUtils2.formatDate(cycleStartDate, monthFormat));
                }

                double amt;
                // Uses the total due when positive, otherwise the share computed by AppUtils; a
                // non-positive result leaves the amount field empty.
                if (transaction.getTotAmountDue() > 0) {
                    amt = transaction.getTotAmountDue();
                }
                else {
                    amt = AppUtils.getTxnShareAmount(this, transaction);
                }
                if (amt > 0) {
                    billAmountEditText.setText(String.valueOf(amt));
                }
            }
        }
    }

    /**
     * Shows the type's icon, upper-cased name and circle colour in the header.
     */
    private void setupBillerTypeHeader() {
        String typeIconName = billerType.getDrawable();
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(typeIconName, "drawable", getPackageName());
        typeIconView.setImageResource(resId);
        typeNameView.setText(Transliterator.transliterate(this, billerType.getName()).toUpperCase());

        // The icon view's background must be a LayerDrawable, or this cast throws.
        AppUtils.setCircleColor((LayerDrawable) typeIconView.getBackground(), R.drawable.circle_dynamic_color, billerType.getColorCode());
    }

    /**
     * Validates the form, shortens the account ids to suffixes, rejects ids already stored, builds
     * a UserBiller and starts AddUserBillerTask to persist it in the background.
     */
    private void saveBiller() {
        Log.w("WhizLib", "Add Biller confirm clicked");
        // Minimum length for both account ids: 6 characters, or 4 in card mode.
        int minAltAccountId = 6;

        if (creditCardMode) {
            minAltAccountId = 4;
        }

        String billerNickname = billerNameEditText.getText().toString();
        String acctId1 = accountIdEditText.getText().toString();
        String acctId2 = altAccountIdEditText.getText().toString();

        // The combined check fails on the first problem; the chain below reports one error in a
        // fixed order: payee, name, main id, due date, then alternate id. The alternate id is
        // optional, but when present outside card mode it must meet the minimum too.
        if (biller == null || StringUtils.isEmpty(billerNickname) || dueDate == null ||  StringUtils.isEmpty(acctId1) ||
                acctId1.length() < minAltAccountId || ( !creditCardMode && StringUtils.isNotEmpty(acctId2) && acctId2.length() < minAltAccountId ) ) {
            if (biller == null) {
                showError(getString(R.string.error_select_a_biller));
            } else if (StringUtils.isEmpty(billerNickname)) {
                showError(getString(R.string.error_missing_biller_name));
            } else if (StringUtils.isEmpty(acctId1) || acctId1.length() < minAltAccountId) {
                StringBuilder msg = new StringBuilder();
                msg.append(getString(R.string.error_missing_biller_account_prefix)).append(minAltAccountId).
                        append(" digits of ");
                if (billerType.getId() == 4 || billerType.getId() == 2) {
                    msg.append(getString(R.string.error_missing_mobile_number));
                } else if (billerType.getId() == 5 || billerType.getId() == 3) {
                    msg.append(getString(R.string.error_missing_landline));
                } else if (creditCardMode) {
                    msg.append(getString(R.string.error_missing_cc));
                } else {
                    msg.append(getString(R.string.error_missing_account_id));
                }
                showError(msg.toString());
            } else if (dueDate == null) {
                showError(getString(R.string.error_missing_bill_due_date));
            } else if (! creditCardMode && StringUtils.isNotEmpty(acctId2) && acctId2.length() < minAltAccountId) {
                StringBuilder msg = new StringBuilder();
                msg.append(getString(R.string.error_missing_biller_account_prefix)).append(minAltAccountId).
                        append(getString(R.string.error_missing_biller_account_digits));
                if (billerType.getId() == 4 || billerType.getId() == 2 || billerType.getId() == 5 || billerType.getId() == 3) {
                    msg.append(getString(R.string.error_missing_account_id));
                } else {
                    msg.append(getString(R.string.error_missing_alt_account_id));
                }
                showError(msg.toString());
            }
            // Every failing path returns here without saving.
            return;
        }

        // Only the last 4 (card) or 6 (other) characters are kept as the comparable id. Example:
        // "1234567890123456" in card mode gives "3456"; "9876543210" otherwise gives "543210".
        String acctId;
        if (creditCardMode) {
            if (acctId1.length() > 4) {
                acctId = acctId1.substring(acctId1.length() - 4);
            }
            else {
                acctId = acctId1;
            }
        } else {
            if (acctId1.length() > 6) {
                acctId = acctId1.substring(acctId1.length() - 6);
            }
            else {
                acctId = acctId1;
            }
        }

        // The shortened id is matched exactly against every stored id and alt id; a hit shows the
        // clashing suffix and stops the save.
        if (billerAccountIds.contains (acctId) ) {
            showError(getString(R.string.error_duplicate_biller_account_id) + acctId);
            return;
        }

        // The alternate id gets the same suffix rule and duplicate check, but only when it was
        // entered.
        if (StringUtils.isNotEmpty(acctId2)) {
            String altAcctId;
            if (creditCardMode) {
                if (acctId2.length() > 4) {
                    altAcctId = acctId2.substring(acctId2.length() - 4);
                } else {
                    altAcctId = acctId2;
                }
            } else {
                if (acctId2.length() > 6) {
                    altAcctId = acctId2.substring(acctId2.length() - 6);
                } else {
                    altAcctId = acctId2;
                }
            }

            if (billerAccountIds.contains(altAcctId)) {
                showError(getString(R.string.error_duplicate_biller_account_id) + altAcctId);
                return;
            }
        }

        UserBiller newBiller = new UserBiller();
        if (biller != null) {
            newBiller.setBillerId(biller.getId());
        }
        // Stays unset when no account was selected.
        if (userAccount != null) {
            newBiller.setAccountId(userAccount.getId());
        }
        newBiller.setBillerName(billerNickname);
        newBiller.setBillerTypeId(billerType.getId());
        // The shortened suffix is stored as the account id, while the full entered values go into
        // the other id fields.
        newBiller.setBillerAccountId(acctId);
        newBiller.setBillerAccountId1(acctId1);
        newBiller.setBillerAccountId2(acctId2);
        newBiller.setBillerAltAccountId(acctId2);
        newBiller.setNickname(billerNicknameEditText.getText().toString());
        newBiller.setBillCycle(billCycle);

        // For quarterly, bi-monthly and half-yearly cycles each month is stored as the zero-based
        // Calendar month modulo the cycle length. Example: quarterly (offset 3) with an August due
        // date gives 7 % 3 = 1. Every other cycle stores the raw zero-based month.
        if (billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName()) ||
                billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName()) ||
                billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName())) {
            // multi-month cycles store the month relative to the cycle length
            Calendar cal = Calendar.getInstance();
            // Defaults to 3, the quarterly length, and is replaced only for bi-monthly and
            // half-yearly.
            int monthOffset = 3;

            if (billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName())) {
                monthOffset = 2;
            } else if (billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName())) {
                monthOffset = 6;
            }


            if (dueDate != null) {
                cal.setTime(dueDate);
                int dueMonth = cal.get(Calendar.MONTH) % monthOffset;
                int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                newBiller.setDueMonth(dueMonth);
                newBiller.setDueDay(dueDay);
            }
            if (cycleStartDate != null) {
                cal.setTime(cycleStartDate);
                int dueMonth = cal.get(Calendar.MONTH) % monthOffset;
                int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                newBiller.setCycleStartMonth(dueMonth);
                newBiller.setCycleStartDay(dueDay);
            }
            if (cycleEndDate != null) {
                cal.setTime(cycleEndDate);
                int dueMonth = cal.get(Calendar.MONTH) % monthOffset;
                int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                newBiller.setCycleEndMonth(dueMonth);
                newBiller.setCycleEndDay(dueDay);
            }
        } else {
            Calendar cal = Calendar.getInstance();

            if (dueDate != null) {
                cal.setTime(dueDate);
                int dueMonth = cal.get(Calendar.MONTH);
                int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                newBiller.setDueMonth(dueMonth);
                newBiller.setDueDay(dueDay);
            }
            if (cycleStartDate != null) {
                cal.setTime(cycleStartDate);
                int dueMonth = cal.get(Calendar.MONTH);
                int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                newBiller.setCycleStartMonth(dueMonth);
                newBiller.setCycleStartDay(dueDay);
            }
            if (cycleEndDate != null) {
                cal.setTime(cycleEndDate);
                int dueMonth = cal.get(Calendar.MONTH);
                int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                newBiller.setCycleEndMonth(dueMonth);
                newBiller.setCycleEndDay(dueDay);
            }
        }

        // An empty or non-numeric amount throws NumberFormatException, which is only logged; a
        // zero or negative amount is also left unset.
        try {
            double amountDue = Double.parseDouble(billAmountEditText.getText().toString());
            if (amountDue > 0) {
                newBiller.setAmountDue(amountDue);
            }
        } catch (Exception e) {
            Log.w("WhizLib", "invalid value for biller due amount");
        }

        // Anything other than the business button, including no selection, is labelled personal.
        if (billerLabelGroup.getCheckedRadioButtonId() == R.id.biller_label_business) {
            newBiller.setSystemLabel("business");
        } else {
            newBiller.setSystemLabel("personal");
        }

        newBiller.setAutoPaid(autoPaidCheckbox.isChecked());
        newBiller.setAutoGenerateBill(autoGenerateBillCheckbox.isChecked());
        newBiller.setActive(true);

        // With no linked account the payee counts as user-created; otherwise the account's own
        // flag is copied.
        if (userAccount != null) {
            newBiller.setUserCreated(userAccount.isUserCreated());
        }
        else {
            newBiller.setUserCreated(true);
        }
        newBiller.setUserId(getCurrentUser().getId());

        // Switches the message area to the progress state and hides any earlier error before the
        // task starts.
        findViewById(R.id.msgContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.error_msg_container).setVisibility(View.GONE);
        View msgProgress = findViewById(R.id.msgProgressBar);
        if (msgProgress != null) {
            msgProgress.setVisibility(View.VISIBLE);
        }
        TextView msgText = (TextView)findViewById(R.id.msgText);
        msgText.setText(R.string.biller_create_new_msg);
        // Runs on the thread-pool executor so it is not queued behind other AsyncTasks; the task
        // gets the progress and text views to report on.
        new AddUserBillerTask(this, newBiller, dueDate, false, msgProgress, msgText, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The analytics event is logged right after the task starts, not when it finishes.
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Save");
        bundle.putString("source", sourceName);
        bundle.putString("Biller Type", billerType.getName().toUpperCase());
        bundle.putString("Label", newBiller.getSystemLabel());
        logEvent("Add Biller", bundle);
    }

    /**
     * Empty messages are ignored, leaving the error container as it was.
     */
    private void showError(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            findViewById(R.id.error_msg_container).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.error_msg_text)).setText(msg);
        }
    }

    public void showStartDatePickerDialog(View v) {
        DialogFragment newFragment = new AddUserBillerDueDatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "startDatePicker");
    }

    public void showDueDatePickerDialog(View v) {
        DialogFragment newFragment = new AddUserBillerStartDatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "dueDatePicker");
    }

    /**
     * Any chosen payee, any due date or a typed account id counts as unsaved input.
     */
    private boolean hasUnsavedChanges() {
        String acctId = accountIdEditText.getText().toString();
        return  (biller != null || dueDate != null || StringUtils.isNotEmpty(acctId));
    }

    protected void showDiscardChangesDialog() {
        DiscardChangesDialogFragment dialog = new DiscardChangesDialogFragment();
        // The positive button runs the cancel listener; the negative one only dismisses the
        // dialog.
        dialog.setPositiveListener(new CancelBillerClickListener(this));
        dialog.setNegativeListener(new SimpleDialogDismissListener(this));
        dialog.show(getSupportFragmentManager(), "save-changes-dialog");
    }

    @Override
    public void onBackPressed() {
        // With unsaved input the dialog decides; otherwise the screen closes with RESULT_CANCELED
        // and logs a cancel event.
        if (hasUnsavedChanges()) {
            showDiscardChangesDialog();
        }
        else {
            setResult(RESULT_CANCELED);
            Bundle bundle = new Bundle();
            bundle.putString("Action", "Cancelled");
            bundle.putString("source", sourceName);
            bundle.putString("Biller Type", billerType.getName().toUpperCase());
            logEvent("Add Biller", bundle);

            super.onBackPressed();
        }
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected boolean saveItem() {
        saveBiller();
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Read by initializeView to keep the built form after the activity comes back to the
        // foreground.
        restarted = true;
    }

    @Override
    protected void releaseResources() {
        // Drops the loaded lists and transaction and empties the duplicate-id set.
        super.releaseResources();
        transaction = null;
        creditCardAccounts = null;
        if (billerAccountIds  != null) {
            billerAccountIds.clear();
        }
    }

    @Override
    public String getScreenName() {
        return "Add Biller";
    }
}
