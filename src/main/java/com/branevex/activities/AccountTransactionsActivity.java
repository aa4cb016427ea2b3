/*
 * Shows one user account's transactions as a scrolling list grouped into periods, under a header
 * with the bank logo, the name, the balance and the last-reported date. The base class drives the
 * flow. loadData reads the account, its linked accounts and, for credit cards, the biller's cycle,
 * and builds `items` from the newest period backwards. initializeView then fills the header and
 * hands `items` to a new adapter. The monthly and billing-cycle toggles save a per-account
 * preference and reload, the refresh button starts a balance sync, and two broadcast receivers
 * react to sync and SMS results.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.BankSmsTemplateDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;
import com.branevex.format2.Transliterator;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.summary.TransactionSummarizer;
import com.branevex.transactions.NoTransactionViewType;
import com.branevex.transactions.TransactionListAdapter2;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AccountTransactionsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the account on screen, taken from the "filter" intent extra and replaced when the edit
     * screen returns result 2; every query in loadData and every key of the form
     * "statement.viewtype." plus id depends on it.
     */
    String accountId;
    UserAccount account;
    private UserBiller biller;
    private double balance;
    private Date lastUpdated;
    private double availableBalance;
    TransactionListAdapter2 transactionAdapter;
    /**
     * These four are reset on every load (true, 0, 0, 0) before any rows are built, so a reload
     * never continues from the counters of the previous one.
     */
    boolean dataReady;
    int fetchCount;
    int headerIndex;
    int blockIndex;
    private LinearLayout sortContainer;
    private TextView monthlySortText;
    private TextView billingCycleSortText;
    /**
     * Bounds of the period being listed; showIfscDialog moves them one period back on each
     * successful call, so after loadData they hold the oldest period added, not the newest.
     */
    Date periodStart = null;
    Date periodEnd = null;
    /**
     * Current credit-card billing cycle, computed from the biller's start day; left null for other
     * account types, and when still null the month bounds begDate and endDate stand in for it.
     */
    Date cycleStart = null;
    Date cycleEnd = null;
    /**
     * True when a credit card is listed by billing cycle rather than by month; it is read from the
     * per-account preference and forced to false for bank accounts.
     */
    boolean billingCycleView = false;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private FloatingActionButton refreshButton;
    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView bankDetailText;
    private TextView balanceText;
    private TextView lastUpdatedText;
    View placeholderView;
    /**
     * Statement start dates from DataCache; showIfscDialog treats index 0 as the oldest and steps
     * towards it, so the list must run from oldest to newest.
     */
    private ArrayList<Date> statementDates;
    private TextView accountFilterText;
    String bankName;
    String accountType;
    private List<UserAccount> linkedAccounts;
    TransactionSummarizer transactionHelper;
    /**
     * Billers keyed by their account id, filled only while loading a credit card; the settings
     * menu uses it to decide between the biller editor and the account editor.
     */
    private AccountMap<UserBiller> billerMap = new AccountMap<UserBiller>();
    /**
     * Rows for the adapter, mixing period headers, transactions and empty-period markers in
     * display order.
     */
    List<ViewType> items = new ArrayList<ViewType>();
    /**
     * Set when the app has no way to ask the bank for a balance (unknown bank, or no SMS template
     * and no enquiry number); the refresh button is only made visible while this is false.
     */
    private boolean needsBalanceCheck = false;
    private boolean hasTransactions;
    private ImageView noListImage;
    public RecyclerView transactionList;
    public View noListParent;
    public TextView noListTitle;
    public TextView noListSubTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = getIntent().getStringExtra("filter");
        transactionHelper = new TransactionSummarizer(this);
        onLoadFailed();
    }

    /**
     * Binds every header and list view, wires clicks to this activity, and tints the toggle that
     * matches the saved view type gray and the other one transparent. Its findViewById calls need
     * the layout that setUpViews sets to be in place already.
     */
    private void onLoadFailed() {
        setTitle("");
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(ViewIds.collapsing_toolbar);
        appBar = (AppBarLayout) findViewById(ViewIds.appbar);
        placeholderView = findViewById(ViewIds.placeholder_hideout);
        sortContainer = (LinearLayout) findViewById(ViewIds.lilay_sort_container);
        refreshButton = (FloatingActionButton) findViewById(ViewIds.fab_refresh);
        bankIcon = (ImageView) findViewById(ViewIds.imv_bank_icon);
        balanceText = (TextView) findViewById(ViewIds.txv_balance);
        bankDetailText = (TextView) findViewById(ViewIds.txv_bank_detail);
        bankNameText = (TextView) findViewById(ViewIds.txv_bank_name);
        lastUpdatedText = (TextView) findViewById(ViewIds.txv_last_updated);
        accountFilterText = (TextView) findViewById(ViewIds.txv_account_filter);
        transactionList = (RecyclerView) findViewById(ViewIds.recyclerview);
        noListParent = findViewById(ViewIds.no_list_view_parent);
        noListTitle = (TextView) findViewById(ViewIds.no_list_title);
        noListImage = (ImageView) findViewById(ViewIds.no_list_image);
        noListSubTitle = (TextView) findViewById(ViewIds.no_list_sub_title);
        billingCycleSortText = (TextView) findViewById(ViewIds.txv_sort_billing_cycle);
        monthlySortText = (TextView) findViewById(ViewIds.txv_sort_monthly);

        billingCycleSortText.setOnClickListener(this);
        monthlySortText.setOnClickListener(this);

        refreshButton.setOnClickListener(this);

        // The key is "statement.viewtype." followed by the account id, the same key that loadData
        // and setViewType write, so each account keeps its own choice.
        billingCycleView = AppUtils.getBoolPref(this, "statement.viewtype." + accountId, false);
        if (billingCycleView) {
            billingCycleSortText.setBackgroundColor(getResources().getColor(Colors.app_bg_gray));
            monthlySortText.setBackgroundColor(getResources().getColor(Colors.transparent));
        } else {
            billingCycleSortText.setBackgroundColor(getResources().getColor(Colors.transparent));
            monthlySortText.setBackgroundColor(getResources().getColor(Colors.app_bg_gray));
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.activity_account_txns_new);    
    }

    @Override
    public String getScreenName() {
        return "Account Txns View";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true even when the account is not loaded yet, so the menu event is consumed and
        // no editor opens without an id.
        if (item.getItemId() == ViewIds.action_account_settings) {
            if (account == null) {
                return true;
            }
            // billerMap only has entries after a credit-card load, so for other types this is null
            // and the account editor opens.
            UserBiller biller = billerMap.get(account.getId());
            if ("credit-card".equalsIgnoreCase(account.getType()) && biller != null) {
                Intent intent = new Intent(this, EditUserBillerActivity.class);
                intent.putExtra("biller_id", biller.getId());
                intent.putExtra("source", "cc_account");
                // Request code 100 is handled in onActivityResult, where result 1 closes this
                // screen and result 2 may switch accountId.
                startActivityForResult(intent, 100);
                Bundle bundle = new Bundle();
                bundle.putString("source", account.getType());
                logEvent("Account Settings", bundle);
            } else {
                Intent intent = new Intent(this, EditAccountActivity.class);
                intent.putExtra("aId", account.getId());
                startActivityForResult(intent, 100);
                Bundle bundle = new Bundle();
                bundle.putString("source", account.getType());
                logEvent("Account Settings", bundle);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the settings editors and 1011 is passed to
        // transactionHelper.handleAffiliateIntent; any other request code is ignored.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 1:
                        finish();
                        return;
                    case 2:
                        // Result 2 replaces accountId only when a non-empty "aId" comes back. The
                        // list is not reloaded here, so the new id takes effect on the next
                        // loadData.
                        if (data != null && StringUtils.isNotEmpty(data.getStringExtra("aId"))) {
                            accountId = data.getStringExtra("aId");
                        }
                        return;
                }
                break;
            case 1011:
                if (resultCode == RESULT_OK && data != null) {
                    transactionHelper.handleAffiliateIntent(data, refreshButton);
                }
                break;
        }
    }
    
    @Override
    public void addTxn(View v) {
        // The new-transaction screen gets this accountId and the screen name, and the same name is
        // sent as the source of the "Add Txn Touch" event.
        Intent intent = new Intent(context, AddNeoTransactionActivity.class);
        intent.putExtra("aId", accountId);
        intent.putExtra("source", getScreenName());
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString("source", getScreenName());
        AppUtils.logBundleEvent(context, "Add Txn Touch", bundle);
    }

    @Override
    protected boolean isFilterVisible() {
        return false;
    }
    
    @Override
    protected void loadData() {
        super.loadData();
        // Loaded first because showIfscDialog reads it while earlier periods are added further
        // down.
        statementDates = DataCache.getInstance(this).getTimePeriods();
        dataReady = true;
        fetchCount = 0;
        headerIndex = 0;
        blockIndex = 0;
        
        ConnectionSource connectionSrc = getConnection();
        // With no connection the method returns having loaded nothing, so account stays null and
        // initializeView shows the support toast and finishes.
        if (connectionSrc != null) {
            try {
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSrc);
                account = userAccountDao.queryForId(accountId);
                hasTransactions = TransactionSummarizer.hasTransactions(connectionSrc, accountId);
                // Rows are rebuilt in a new list, so the attached adapter keeps reading the old one
                // until setupRecyclerView hands the new list to a new adapter on the UI thread.
                items = new ArrayList<ViewType>();

                if (account != null) {
                    // Billing cycles exist only for credit cards, so a bank account that still has
                    // billing-cycle view saved is switched back to monthly, and that choice is
                    // stored.
                    if ("bank".equalsIgnoreCase(account.getType()) && billingCycleView) {
                        billingCycleView = false;
                        AppUtils.putBoolPref(AccountTransactionsActivity.this,
                                "statement.viewtype." + account.getId(), billingCycleView);
                    }
                    // Debit cards and other child accounts point to this one through
                    // parent_account_id; they are attached to the account and later listed in the
                    // detail line by buildAccountLabel.
                    linkedAccounts = userAccountDao.queryForEq("parent_account_id", accountId);
                    for (UserAccount linked : linkedAccounts) {
                        account.addLinkedAccount(linked);
                    }

                    if ("credit-card".equalsIgnoreCase(account.getType())) {
                        biller = DaoFactory.getUserBillerDao(connectionSrc).getUserBillerByAccountId(account.getId());
                        if (biller != null) {
                            // Only the start day feeds the monthly cycle below; the three getter
                            // calls after it leave their results unused.
                            int begday = biller.getCycleStartDay();
                            biller.getCycleEndDay();
                            biller.getCycleStartMonth();
                            biller.getCycleEndMonth();
                            Calendar calendar = Calendar.getInstance();
                            Date today = calendar.getTime();

                            // Only a MONTHLY cycle is computed. Every other cycle leaves
                            // cycleStart null, which selects the month bounds below.
                            switch (UserBiller.BILLER_CYCLE.getBillerCycleByName(biller.getBillCycle())) {
                                case MONTHLY:
                                    // Example: start day 15 and today 20 March gives 15 March, one
                                    // month on is 15 April, less a day is 14 April, so the cycle
                                    // runs 15 March to 14 April.
                                    calendar.set(Calendar.DATE, begday);
                                    cycleStart = calendar.getTime();
                                    calendar.add(Calendar.MONTH, 1);
                                    calendar.add(Calendar.DATE, -1);
                                    cycleEnd = calendar.getTime();
                                    // shift the cycle so that it contains today
                                    if (DateUtils2.isAfter(today, cycleEnd)) {
                                        cycleStart = DateUtils2.addMonths(cycleStart, 1);
                                        cycleEnd = DateUtils2.addMonths(cycleEnd, 1);
                                    } else if (DateUtils2.isBefore(today, cycleStart)) {
                                        cycleStart = DateUtils2.addMonths(cycleStart, -1);
                                        cycleEnd = DateUtils2.addMonths(cycleEnd, -1);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (cycleStart == null  ) {
                            cycleStart = begDate;
                            cycleEnd = endDate;
                        } else {
                            // Widening to start and end of day keeps transactions at any time on
                            // the first and last days inside the range.
                            cycleStart = DateUtils2.startOfDay(cycleStart);
                            cycleEnd = DateUtils2.endOfDay(cycleEnd);
                        }

                        // Every biller with an account id is indexed, not only this account's, so
                        // the settings menu can find the card's biller by id.
                        for (UserBiller biller : DaoFactory.getUserBillerDao(connectionSrc).queryForAll()) {
                            if (StringUtils.isNotEmpty(biller.getAccountId())) {
                                billerMap.add(biller.getAccountId(), biller);
                            }
                        }
                    }

                }				
				// The first period is the current cycle or the current month; the list starts at
				// the newest period and grows backwards.
				periodStart = billingCycleView ? cycleStart : begDate;
				periodEnd = billingCycleView ? cycleEnd : endDate;
                List<UserTransaction> accountTransactions = transactionHelper.listAccountTransactions(periodStart, periodEnd, account, accountId);
                double[] summary = transactionHelper.computeTotals(accountTransactions, false);
                // Billing cycles are labelled with both ends, e.g. "15 Feb - 14 Mar", and months
                // by periodStart alone, in the format DateUtils2.formatMonth gives.
                String txnHeader = billingCycleView ? (DateUtils2.formatDate(periodStart, "dd MMM") + " - " + DateUtils2.formatDate(periodEnd, "dd MMM")) : DateUtils2.formatMonth(periodStart);
                // summary[0] and summary[1] are the two totals from computeTotals for this period,
                // shown in the header in the secondary number format.
                items.add(new UserTransactionHeader(txnHeader, AppUtils.getSecondaryNumberFormat().format(summary[0]), AppUtils.getSecondaryNumberFormat().format(summary[1])));
                // An empty period still gets a header and a no-transaction row, so every period
                // shown takes at least two rows.
                if (accountTransactions.isEmpty()) {
                    items.add(new NoTransactionViewType());
                } else {
                    items.addAll(accountTransactions);
                }
                // keep adding earlier periods until the list holds at least 20 rows
                while (items.size() < 20 && showIfscDialog()) {
                    accountTransactions = transactionHelper.listAccountTransactions(periodStart, periodEnd, account, accountId);
                    summary = transactionHelper.computeTotals(accountTransactions, false);
                    txnHeader = billingCycleView ? (DateUtils2.formatDate(periodStart, "dd MMM") + " - " + DateUtils2.formatDate(periodEnd, "dd MMM")) : DateUtils2.formatMonth(periodStart);
                    items.add(new UserTransactionHeader(txnHeader, AppUtils.getSecondaryNumberFormat().format(summary[0]), AppUtils.getSecondaryNumberFormat().format(summary[1])));
                    if (accountTransactions.isEmpty()) {
                        items.add(new NoTransactionViewType());
                    } else {
                        items.addAll(accountTransactions);
                    }
                }
                if (account != null) {
                    // An account with no bank id or no bank name always needs a balance check, as
                    // does a bank name not found among the known bank aliases.
                    if (!StringUtils.isEmpty(account.getBankId()) && !StringUtils.isEmpty(account.getBankName())) {
                        final BankSmsTemplateDao bankSmsTemplateDao = DaoFactory.getBankSmsTemplateDao(connectionSrc);
                        Bank bankObj = DataCache.getInstance(context).getBanksByAlias().get(account.getBankName());
                        if (bankObj == null) {
                            needsBalanceCheck = true;
                        } else if ("credit-card".equalsIgnoreCase(account.getType())) {
                            // A card needs a balance check only when there is neither a
                            // "CC_BALANCE" SMS template nor a card balance enquiry number; bank
                            // accounts test "BALANCE" and the balance enquiry number the same way.
                            if (bankSmsTemplateDao.getTemplate(account.getBankId(), "CC_BALANCE") == null
									&& StringUtils.isEmpty(bankObj.getCcBalEnquiryNumber())) {
                                needsBalanceCheck = true;
                            }
                        } else if ("bank".equalsIgnoreCase(account.getType())) {
                            if (bankSmsTemplateDao.getTemplate(account.getBankId(), "BALANCE") == null &&
								StringUtils.isEmpty(bankObj.getBalanceEnquiryNumber())) {
                                needsBalanceCheck = true;
                            }
                        }
                    } else {
                        needsBalanceCheck = true;
                    }
                }
            } catch (Exception ex) {
                Log.e("WhizLib", "Error getting user account data: " + accountId, ex);
            }
        }
    }

    @Override
    public void initializeView() {
        // Without an account or a bank id the screen cannot show its header, so it shows a support
        // toast and closes; super.initializeView still runs.
        if (account == null || !StringUtils.isNotEmpty(account.getBankId())) {
            com.branevex.utils.AppUtils.showToast(context, getString(StringIds.something_went_wrong_contact_support));
            finish();
        } else {
            // The monthly and billing-cycle toggles apply only to credit cards, so other types
            // hide them.
            if ("credit-card".equalsIgnoreCase(account.getType())) {
                sortContainer.setVisibility(View.VISIBLE);
            } else {
                sortContainer.setVisibility(View.GONE);
            }
            dumpSharedPrefs();
            setupRecyclerView(transactionList);
        }
        // The refresh button is shown only when a balance can be requested, whether or not the
        // account loaded.
        if (!needsBalanceCheck) {
            refreshButton.setVisibility(View.VISIBLE);
        }
        super.initializeView();
    }

    /**
     * Fills the collapsing header. The title is the nickname if set, else the bank name (with the
     * account type added unless a bank account's name already contains "bank"), run through
     * Transliterator.
     */
    private void dumpSharedPrefs() {
        String accountCode = null;
        bankName = "unknown";
        accountType = null;
        if (account != null) {
            bankName = account.getBankName();
            accountType = account.getType();
            accountCode = account.getDisplayAccountId();
            balance = account.getCurrentBalance();
            lastUpdated = account.getDateCurrentUpdated();
            // Example: balance 1000, adjusted credit 200 and adjusted debit 50 give an available
            // balance of 1150.
            availableBalance = balance + account.getAdjustedCredit() - account.getAdjustedDebit();
        }
        Bank bank = DataCache.getInstance(context).getBanksById().get(account.getBankId());
        AppUtils.loadBankLogo(context, bankIcon, bank);
        bankIcon.setVisibility(View.VISIBLE);
        if (account != null && StringUtils.isNotEmpty(account.getNickname())){
        	bankNameText.setText(account.getNickname());
        } else if (bankName != null && bankName.toLowerCase().contains("bank") && "bank".equalsIgnoreCase(accountType)) {
            bankNameText.setText(Transliterator.transliterate(this, bankName));
        } else {
            bankNameText.setText(Transliterator.transliterate(this, bankName + " " + AppUtils.capitalizeWords(accountType, "")));
        }
        // The listener gets this activity so it can react to how far the app bar is collapsed.
        appBar.addOnOffsetChangedListener(new TitleCollapseListener(this));
        bankDetailText.setText(buildAccountLabel(accountCode));
        updateBusinessLabel();
        // For credit cards both figures are negated for display. Both are negated before the
        // comparison below, so it still sees matching signs.
        if (availableBalance != 0d && "credit-card".equalsIgnoreCase(accountType)) {
            availableBalance *= -1d;
        }
        balanceText.setText(AppUtils.getSecondaryNumberFormat().format(availableBalance));
        if (balance != 0d && "credit-card".equalsIgnoreCase(accountType)) {
            balance *= -1d;
        }
        if (lastUpdated != null) {
            // When the available balance differs from the reported balance, the reported figure
            // follows the date in the primary format; otherwise only the date and a closing
            // parenthesis are shown.
            if (availableBalance != balance) {
                if ("credit-card".equalsIgnoreCase(accountType)) {
                    lastUpdatedText.setText(getString(StringIds.account_last_reported_label)
                            + DateUtils2.formatDisplayDate(lastUpdated, "dd MMM yyyy") + "): " + AppUtils.getPrimaryNumberFormat().format(balance));
                } else {
                    lastUpdatedText.setText(getString(StringIds.account_last_reported_label)
                            + DateUtils2.formatDisplayDate(lastUpdated, "dd MMM yyyy") + "): " + AppUtils.getPrimaryNumberFormat().format(balance));
                }
            } else {
                lastUpdatedText.setText(getString(StringIds.account_last_reported_label) + DateUtils2.formatDisplayDate(lastUpdated, "dd MMM yyyy") + ")");
            }
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a line such as the account label, " xxxx" and the account code, then " | ", the
     * debit-card label, " - " and the linked ids joined by ", ". substring(1) drops the first
     * character of each linked display id.
     */
    private StringBuilder buildAccountLabel(String accountCode) {
        StringBuilder builder = new StringBuilder(getString(StringIds.label_account) + " xxxx" + accountCode);
        if (linkedAccounts != null && !linkedAccounts.isEmpty()) {
            builder.append(" | ").append(getString(StringIds.debit_card)).append(" - ");
            for (int i = 0; i < linkedAccounts.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(linkedAccounts.get(i).getDisplayAccountId().substring(1));
            }
        }
        return builder;
    }

    /**
     * The business tag appears only when the user's view filter marks any account or biller as
     * business and this account's system label is "business"; a missing account counts as
     * "personal" and hides it.
     */
    protected void updateBusinessLabel() {
        UserViewFilter filter = UserViewFilter.getInstance(context);
        if (filter != null) {
            if (filter.getBusinessAccountIds().size() == 0 && filter.getBusinessBillerIds().size() == 0) {
                accountFilterText.setVisibility(View.GONE);
            } else {
                accountFilterText.setVisibility(View.VISIBLE);
                String sysLabel = account != null ? account.getSystemLabel() : "personal";
                if ("business".equalsIgnoreCase(sysLabel)) {
                    accountFilterText.setText(StringIds.system_label_business);
                    // The tag's text takes the toolbar background color when it is a plain
                    // ColorDrawable; otherwise its text color is left as set in the layout.
                    if (collapsingToolbar.getBackground() instanceof ColorDrawable) {
                        accountFilterText.setTextColor(((ColorDrawable) collapsingToolbar.getBackground()).getColor());
                    }
                } else {
                    accountFilterText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected boolean isAccountSettingsVisible() {
        return true;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // hasTransactions covers the whole account, not only the loaded periods, so the
        // empty-state view replaces the list only when the account has no transactions at all.
        if (!hasTransactions) {
            noListTitle.setText(getString(StringIds.no_txn));
            noListSubTitle.setText(getString(StringIds.txt_no_txn));
            noListImage.setImageResource(DrawableRes.ic_no_bank_transaction);
            noListParent.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noListParent.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new scroll listener and a new adapter are attached on each call, and the adapter gets
        // the `items` list built by the latest loadData.
        recyclerView.addOnScrollListener(new EndlessScrollListener(this, linearLayoutManager));
        transactionAdapter = new TransactionListAdapter2(context, items);
        transactionAdapter.setSectionHeadersEnabled(true);
        recyclerView.setAdapter(transactionAdapter);
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        biller = null;
        account = null;
        statementDates = null;
        items.clear();
        if (billerMap != null) {
            billerMap.clear();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both toggles set their own tint before reloading, so the highlight changes at once while
        // the data is loaded again.
        if (viewId == billingCycleSortText.getId()) {
            billingCycleSortText.setBackgroundColor(getResources().getColor(Colors.app_bg_gray));
            monthlySortText.setBackgroundColor(getResources().getColor(Colors.transparent));
            setViewType(true);
        } else if (viewId == monthlySortText.getId()) {
            monthlySortText.setBackgroundColor(getResources().getColor(Colors.app_bg_gray));
            billingCycleSortText.setBackgroundColor(getResources().getColor(Colors.transparent));
            setViewType(false);
        } else if (viewId == refreshButton.getId() && (account != null) && StringUtils.isNotEmpty(account.getType())) {
            if ("credit-card".equalsIgnoreCase(account.getType())) {
                Bundle bundle = new Bundle();
                bundle.putString("Action", "Refresh");
                AppUtils.logBundleEvent(this, "Credit Card View", bundle);
                transactionHelper.syncCreditCardAccount(account);
            } else if ("bank".equals(account.getType())) {
                Bundle bundle = new Bundle();
                bundle.putString("Action", "Refresh Balance");
                AppUtils.logBundleEvent(this, "Account View", bundle);
                transactionHelper.syncBankAccount(account);
            }
        }
    }

    /**
     * Saves the choice under the per-account key, empties the adapter so old rows vanish, then
     * calls initializeDataAsync to rebuild the list. With no account it shows the support toast
     * and changes nothing.
     */
    private void setViewType(boolean useBillingCycle) {
        if (account != null) {
            billingCycleView = useBillingCycle;
            AppUtils.putBoolPref(AccountTransactionsActivity.this,
                    "statement.viewtype." + account.getId(), useBillingCycle);
            if (transactionAdapter != null) {
                transactionAdapter.clearItems();
            }
            initializeDataAsync();
            Bundle bundle = new Bundle();
            bundle.putString("View Type", (billingCycleView ? "Billing Cycle" : "Monthly"));
            AppUtils.logBundleEvent(this, "Credit Card View", bundle);
        } else {
            com.branevex.utils.AppUtils.showToast(context, getString(StringIds.something_went_wrong_contact_support));
        }
    }
    
    /**
     * Moves the current period one step back; returns false when no earlier period exists.
     */
    final boolean showIfscDialog() {
        if (billingCycleView) {
            // In billing-cycle view the oldest statement date is the limit. Example: oldest date 1
            // Jan and periodStart 15 Feb give a new start of 15 Jan and an end of 14 Feb; once
            // periodStart is not after 1 Jan it returns false.
            Date lastDate = statementDates != null ? statementDates.get(0) : null;
            if (lastDate != null && DateUtils2.isAfter(periodStart, lastDate)) {
                periodStart = DateUtils2.startOfDay(DateUtils2.addMonths(periodStart, -1));
                periodEnd = DateUtils2.endOfDay(DateUtils2.addDays(DateUtils2.addMonths(periodStart, 1), -1));
                return true;
            }
        } else {
            // In monthly view, example: dates [Jan, Feb, Mar] with periodStart Mar (index 2) move
            // to Feb; a periodStart not in the list counts as index 3 and moves to Mar, the
            // newest; index 0 returns false.
            int currentIndex = statementDates != null ? statementDates.indexOf(periodStart) : -1;
            if (statementDates != null && currentIndex == -1 && statementDates.size() > 0) {
                currentIndex = statementDates.size();
            }
            if (currentIndex > 0) {
                periodStart = statementDates.get(currentIndex - 1);
                // The end of the new month-style period comes from periodHelper for periodType.
                periodEnd = periodHelper.periodEnd(periodType, periodStart);
                return true;
            }
        }
        return false;
    }

    /**
     * Handles new-SMS and sync-complete broadcasts; the base class gets it through
     * getUpdatesHandler and its actions through getIntentFilter.
     */
    private final BroadcastReceiver updatesReceiver = new AccountRefreshReceiver(this);
    BroadcastReceiver balanceSmsReceiver = new SmsResultReceiver(this);

    @Override
     protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so balance SMS results reach the screen
        // only while it is in the foreground.
        registerReceiver(balanceSmsReceiver, new IntentFilter("on_complete_intent_balance_check_sms_sent"));
     }
    
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(balanceSmsReceiver);
    }

    @Override
    public BroadcastReceiver getUpdatesHandler() {
        return updatesReceiver;
    }

    @Override
    public IntentFilter getIntentFilter() {
        // Besides returning the filter for the two update actions, this method registers
        // updatesReceiver itself, so each call registers it again.
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.branevex.NEW_SMS");
        updateFilter.addAction("sync_complete");
        registerReceiver(updatesReceiver, updateFilter);
        return updateFilter;
    }
}
