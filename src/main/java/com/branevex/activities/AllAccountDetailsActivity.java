/*
 * Shows the user's active accounts in four swipeable pages: bank and debit, credit cards,
 * investments, and loans and dues. loadData reads every account from the database and links each
 * child account to its parent. It then sorts the top-level accounts into five lists by type and
 * orders each list with its own comparator. initializeView builds the pagers once and hands the
 * lists to the four page fragments on every call. A second title pager follows the main pager's
 * scroll position, and the toolbar, floating button and tabs react to the selected page.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.AccountMap;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.UserAccount;
import com.branevex.fragments.AccountListFragment;
import com.branevex.fragments.BankAccountsFragment;
import com.branevex.fragments.DuesFragment;
import com.branevex.fragments.InvestmentsFragment;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AllAccountDetailsActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * The main pager and the title pager both rely on selectedPageIndex to open on the same page
     * when they are first built.
     */
    SummaryPagerAdapter pagerAdapter;
    SummaryHeaderAdapter titleAdapter;
    ViewPager viewPager;
    ViewPager titleViewPager;
    private TabLayout tabLayout;
    private FloatingActionButton floatingActionButton;

    /**
     * The four page fragments are created in dumpSharedPrefs and reused for the life of the
     * activity. showIfscDialog and unverifyUser both assume they are non-null.
     */
    private AccountListFragment bankAccountsFragment;
    private BankAccountsFragment creditCardsFragment;
    private InvestmentsFragment investmentsFragment;
    private DuesFragment loansFragment;
    /**
     * Tracked so that onPageScrolled only mirrors scroll offsets while the user is dragging or the
     * pager is settling.
     */
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    int currentTabIndex = 0;
    /**
     * loadData fills these lists and initializeView reads them. loadData clears them only after
     * the account query succeeds, so a failed query leaves the previous contents in place.
     */
    private List<UserAccount> bankAccounts = new ArrayList<>();
    private List<UserAccount> debitCardAccounts = new ArrayList<>();
    private List<UserAccount> creditCardAccounts = new ArrayList<>();
    private List<UserAccount> investmentAccounts = new ArrayList<>();

    private List<UserAccount> loanAccounts = new ArrayList<>();
    /**
     * Set true by any non-deleted user or loan account, even a loan that is left out of
     * loanAccounts because it has no matching application.
     */
    boolean hasActiveAccounts = false;
    /**
     * Holds the index of the last selected page, 0 to 3. It drives the floating button, the
     * analytics label and whether account settings are shown.
     */
    int selectedPageIndex  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.viewpager_all_accounts);
        titleViewPager = (ViewPager) findViewById(R.id.title_viewpager_all_accounts);
        tabLayout = (TabLayout) findViewById(R.id.tabs_all_accounts);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab_all_accounts);
        setTitle("");
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_all_accounts);
        dumpSharedPrefs();
    }

    /**
     * Only creates the four fragments. It must run before initializeView, or showIfscDialog and
     * unverifyUser would call methods on null fields.
     */
    private void dumpSharedPrefs() {
        bankAccountsFragment = new AccountListFragment();
        creditCardsFragment = new BankAccountsFragment();
        investmentsFragment = new InvestmentsFragment();
        loansFragment = new DuesFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        // The account settings item logs an analytics event before opening the settings screen.
        // Any other item goes to the base class.
        if (item.getItemId() == R.id.action_account_settings) {

            Bundle params = new Bundle();
            params.putString("source", "Toolbar");
            logEvent("Account Settings", params);

            startActivity(new Intent(this, AccountSettingsActivity.class));
            result = true;
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void loadData() {
        super.loadData();
        ConnectionSource connectionSource = getConnection();
        if (connectionSource != null) {
            try {
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource, true);
                LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(connectionSource);
                List<UserAccount> userAccountList = userAccountDao.queryForAll();

                // Keyed by account id. It holds only the active accounts whose types pass the
                // filter below, so lookups of parents outside that set return null.
                HashMap accountMap = new AccountMap<>();
                for (UserAccount userAccount : userAccountList) {
                    if (userAccount.isAccountInactive()) {
                        continue;
                    }

                    // Keeps bank, credit-card, debit-card, mv-investment and user accounts, plus
                    // loan accounts with one specific bank name. Any other type is skipped.
                    if (!"bank".equalsIgnoreCase(userAccount.getType())
                            && !"credit-card".equalsIgnoreCase(userAccount.getType())
                            && !"debit-card".equalsIgnoreCase(userAccount.getType())
                            && !"mv-investment".equalsIgnoreCase(userAccount.getType())
                            && !("loan".equalsIgnoreCase(userAccount.getType()) && "Money View".equalsIgnoreCase(userAccount.getBankName()))
                            && !("user".equalsIgnoreCase(userAccount.getType()))) {
                        continue;
                    }

                    accountMap.put(userAccount.getId(), userAccount);
                }

                // The second pass walks the full query result, not just the map, so a child is
                // linked to its parent even if the child itself was filtered out above.
                for (UserAccount userAccount : userAccountList) {

                    if (userAccount.getParentAccountId() == null) {
                        continue;
                    }

                    UserAccount parent = (UserAccount) accountMap.get(userAccount.getParentAccountId());
                    // A parent that is missing or was filtered out is logged and the child is left
                    // unlinked, rather than failing the whole load.
                    if (parent == null) {
                        Log.e("AppLib", "Invalid parent reference: " + userAccount.getParentAccountId());
                        continue;
                    }

                    parent.addLinkedAccount(userAccount);
                }
                // The lists are reset before they are refilled, so repeated loads do not add the
                // same accounts twice.
                bankAccounts.clear();
                creditCardAccounts.clear();
                investmentAccounts.clear();
                loanAccounts.clear();
                debitCardAccounts.clear();
                hasActiveAccounts = false;

                for (UserAccount userAccount : (Collection<UserAccount>) accountMap.values()) {
                    if ("credit-card".equalsIgnoreCase(userAccount.getType())) {
                        creditCardAccounts.add(userAccount);
                    }
                    else if ("bank".equalsIgnoreCase(userAccount.getType())) {
                        bankAccounts.add(userAccount);
                    }
                    else if ("debit-card".equalsIgnoreCase(userAccount.getType())) {
                        // Debit cards that have a parent are shown only through their parent's
                        // linked accounts. Only standalone debit cards get their own entry.
                        if (StringUtils.isEmpty(userAccount.getParentAccountId())) {
                            debitCardAccounts.add(userAccount);
                        }
                    }

                    else if ("user".equalsIgnoreCase(userAccount.getType())
                            || "loan".equalsIgnoreCase(userAccount.getType())) {
                        if (userAccount.isDeleted()) {
                            continue;
                        }

                        boolean addAccount = true;
                        // A loan is listed only if a loan application matches its full account id.
                        // The application's bank account id is copied onto the account for the
                        // page to use.
                        if ("loan".equalsIgnoreCase(userAccount.getType())) {

                            LoanApplication applicationInfo = loanApplicationDao.getByApplicationNumber(userAccount.getFullAccountId());
                            if (applicationInfo != null) {
                                userAccount.setBankAccountId(applicationInfo.getBankAccountId());
                            }
                            else {
                                addAccount = false;
                            }
                        }

                        if (addAccount) {
                            loanAccounts.add(userAccount);
                        }
                        hasActiveAccounts = true;
                    }
                    else if ("mv-investment".equalsIgnoreCase(userAccount.getType())) {
                        investmentAccounts.add(userAccount);
                        // Each investment runs its own product query, keyed by the account's
                        // product id.
                        userAccount.setInvestmentProduct(DaoFactory.getInvestmentProductDao(getConnection()).queryForId(userAccount.getProductId()));
                    }
                }
            } catch (SQLException e) {
                Log.e("AppLib", "error getting user accounts", e);
            }

            // Sorting runs after the catch as well, so a partial load from a failed query is still
            // ordered before it is displayed.
            Collections.sort(bankAccounts, new AccountDetailsComparator(this));
            Collections.sort(debitCardAccounts, new BankNameComparator(this));
            Collections.sort(creditCardAccounts, new BankThenNameComparator(this));
            Collections.sort(loanAccounts, new NameComparator(this));
            Collections.sort(investmentAccounts, new SequenceNoComparator(this));
        }
    }

    @Override
    public void initializeView() {
        super.initializeView();

        if (this.viewPager != null) {

            // Checking for an adapter keeps repeated initializeView calls from adding duplicate
            // fragments and listeners.
            if (this.viewPager.getAdapter() == null) {
                // pagers are set up only once
                unverifyUser();
            }
        }
        // Runs on every initializeView, so fresh lists from the latest loadData reach the
        // fragments even when the pagers already exist.
        showIfscDialog();
    }

    private void showIfscDialog() {
        // Bank and debit accounts share the first page, and credit cards use the
        // BankAccountsFragment instance.
        bankAccountsFragment.setAccounts(debitCardAccounts, bankAccounts);
        creditCardsFragment.setAccounts(creditCardAccounts);
        investmentsFragment.setInvestments(investmentAccounts);
        loansFragment.setDues(loanAccounts);
        floatingActionButton.setOnClickListener(fabClickListener);
    }


    @Override
    protected boolean isFilterVisible() {
        return true;
    }


    /**
     * Builds both pagers with the same four pages in the same order. Index 0 is bank, 1 is credit
     * cards, 2 is investments and 3 is loans, which is the order onPageSelected expects.
     */
    private void unverifyUser() {

        pagerAdapter = new SummaryPagerAdapter(this, getSupportFragmentManager());
        titleAdapter = new SummaryHeaderAdapter(this);

        pagerAdapter.addFragment(bankAccountsFragment, getString(R.string.bank_ac_title));
        pagerAdapter.addFragment(creditCardsFragment, getString(R.string.credit_cards_title));
        pagerAdapter.addFragment(investmentsFragment, getString(R.string.green_account));
        pagerAdapter.addFragment(loansFragment, getString(R.string.loans_and_dues_title));

        titleAdapter.addHeader(bankAccountsFragment);
        titleAdapter.addHeader(creditCardsFragment);
        titleAdapter.addHeader(investmentsFragment);
        titleAdapter.addHeader(loansFragment);

        titleViewPager.setAdapter(titleAdapter);
        // The offscreen limit equals the page count, so every page stays alive and the title pager
        // can scroll across all of them.
        titleViewPager.setOffscreenPageLimit(titleAdapter.getCount());

        titleViewPager.setCurrentItem(selectedPageIndex);
        titleViewPager.addOnPageChangeListener(new SummaryPageChangeListener(this));
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);


        tabLayout.setupWithViewPager(viewPager);
        // There are four tabs here, so this check always picks the scrollable mode.
        if (tabLayout.getTabCount() > 2) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        viewPager.setCurrentItem(selectedPageIndex);
    }

    @Override
    public void onPageScrolled(int position, float pos, int posOffsPix) {
        // Copies the main pager's horizontal scroll to the title pager while it moves, keeping
        // each title lined up with its page.
        if (pageScrollState != ViewPager.SCROLL_STATE_IDLE) {
            this.titleViewPager.scrollTo(this.viewPager.getScrollX(), this.titleViewPager.getScrollY());
        }
    }

    @Override
    public String getScreenName() {
        return "All Accounts View";
    }

    @Override
    public void onPageSelected(int position) {
        this.selectedPageIndex = position;

        Bundle options = new Bundle();
        // Pages 0 and 1 show the add button, and pages 2 and 3 hide it. Any index outside 0 to 3
        // logs a bundle with no view type.
        if (this.selectedPageIndex  == 0) {
            options.putString("View Type", "Bank A/C");
            floatingActionButton.show();
        }
        else if (this.selectedPageIndex == 1) {
            options.putString("View Type", "Credit Cards");
            floatingActionButton.show();
        }
        else if (this.selectedPageIndex == 2) {
            options.putString("View Type", "Green Account");
            floatingActionButton.hide();
        }
        else if (this.selectedPageIndex == 3) {
            options.putString("View Type", "Loans & Dues");
            floatingActionButton.hide();
        }

        AppUtils.logBundleEvent(this, "Accounts Activity", options);


        // The menu is rebuilt for the new page. isAccountSettingsVisible is true only for pages 0
        // and 1.
        invalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        this.pageScrollState = i;
        // When scrolling stops, the title pager jumps to the main pager's page without animation,
        // which corrects any drift left by the pixel mirroring.
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            titleViewPager.setCurrentItem(viewPager.getCurrentItem(), false);
        }
    }
    @Override
    protected boolean isAccountSettingsVisible() {
        return selectedPageIndex < 2;
    }

    private View.OnClickListener fabClickListener = new AddAccountClickListener(this);

    private final BroadcastReceiver updatesReceiver = new DataRefreshReceiver(this);

    public void onLoadFailed() {
        initializeView();
    }

    @Override
    public BroadcastReceiver getUpdatesHandler() {
        return updatesReceiver;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.branevex.NEW_SMS");
        filter.addAction("sync_complete");
        // Registers updatesReceiver for new SMS and sync-complete broadcasts and also returns the
        // same filter to the caller.
        registerReceiver(updatesReceiver, filter);
        return filter;
    }

    /**
     * Counts toolbar taps. onPause sets it back to zero, so the taps have to happen in one visible
     * session.
     */
    private int incomeAlertTapCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        incomeAlertTapCount = 0;
    }

    @Override
    public void onToolBarClick() {
        incomeAlertTapCount++;

        // six taps on the toolbar toggle the income alert
        if (incomeAlertTapCount >= 6) {

            // The new state is the opposite of the stored one. For example, with the preference
            // stored as false, the sixth tap shows the unlocked message, logs "Enabled" and writes
            // true. The counter restarts at zero either way.
            boolean enable = !AppUtils.getBoolPref(this, "income_alert", false);
            incomeAlertTapCount = 0;

            if (enable) {
                android.widget.Toast.makeText(this, R.string.unlocked_inc_alert, android.widget.Toast.LENGTH_LONG).show();
                Bundle params = new Bundle();
                params.putString("Action", "Enabled");
                logEvent("Income Alert", params);
            }
            else {
                android.widget.Toast.makeText(this, R.string.disabling_inc_alert, android.widget.Toast.LENGTH_LONG).show();
                Bundle params = new Bundle();
                params.putString("Action", "Disabled");
                logEvent("Income Alert", params);
            }
            AppUtils.putBoolPref(this, "income_alert", enable);
        }
    }
}
