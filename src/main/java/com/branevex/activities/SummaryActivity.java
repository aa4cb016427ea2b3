/*
 * Hosts the main summary screen: a navigation drawer, a toolbar with notifications, and a stack of
 * summary fragments for one date period, each placed in its own container. `loadData` reads
 * preferences and loan and notification state from the database into fields. `initializeView` then
 * uses those fields to set up the drawer header and menu, and to create or reload each fragment.
 * `onResume` registers two broadcast receivers and `onPause` unregisters them, so the two calls
 * must stay paired. When balance protection is on, a proximity sensor listener makes the amounts
 * in the income, green account and header fragments visible or masked.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanMultiplier;
import com.branevex.db.model.LoanProduct;
import com.branevex.db.model.LoanProductSegment;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserLoanAttribute;
import com.branevex.fragments.CashSummaryFragment;
import com.branevex.fragments.GreenAccountSummaryFragment;
import com.branevex.fragments.SummaryHeaderFragment;
import com.branevex.fragments.IncomeSummaryFragment;
import com.branevex.fragments.UserBillSummaryFragment;
import com.branevex.fragments.UserTransactionsFragment;
import com.branevex.lending.LendingApplicationActivity;
import com.branevex.lending.LendingStatusActivity;
import com.branevex.lending.LoanEmiCompletetedActivity;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.lending.services.GlobalLendingIntentService;
import com.branevex.services.SmsAccessibilityService;
import com.branevex.utils.BackupUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;


import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements SensorEventListener so proximity readings can mask or reveal amounts, and
 * OnNavigationItemSelectedListener so it can handle drawer menu taps; the CancelCallback hook does
 * nothing here.
 */
public class SummaryActivity extends BaseActivity implements SensorEventListener, NavigationView.OnNavigationItemSelectedListener, CancelCallback {
    /**
     * Count of active notifications set by `loadData` (cast from the DAO result) and shown as a
     * badge on the notifications action.
     */
    int notificationCount = 0;
    /**
     * Recomputed in both `initializeView` and `onCreateOptionsMenu` from the first-load flag and
     * `notificationCount`.
     */
    private boolean notificationsShown = true;
    /**
     * Counts back presses toward the two-press exit; `onPause` resets it to zero, so the warning
     * shows again after the screen returns.
     */
    private int backPressCount = 0;
    /**
     * Counts toolbar taps; every sixth tap toggles the topcats preference, and `onPause` resets
     * the count so taps must be in one visit.
     */
    private int topcatsTapCount = 0;

    /**
     * When true, the notification access dialog is shown once by `initializeView` and then the
     * flag is cleared.
     */
    private boolean suppressNotificationDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra only needs to be present; its value is never read.
        if (getIntent() != null && getIntent().hasExtra("supress_notificaation_dialog")) {
            suppressNotificationDialog = true;
        }
        // The flag is also set when the SMS prompt has been shown but not acted on, so the dialog
        // appears again on this screen.
        if (AppUtils.getBoolPref(context, "suppress_sms_notification_shown", false) && !AppUtils.getBoolPref(context, "suppress_sms_notification_acted", false)) {
            suppressNotificationDialog = true;
        }
        scrollContainer = (NestedScrollView) findViewById(R.id.container);
        placeholderHideout = findViewById(R.id.placeholder_hideout);
        placeholderHideoutAppbar = findViewById(R.id.placeholder_hideout_appbar);

        headerContainer = findViewById(R.id.container_header_summary);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(), 0, 0);

        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeaderView = null;

        if (navigationView.getHeaderCount() > 0) {
            navHeaderView = navigationView.getHeaderView(0);
        }

        navigationView.setNavigationItemSelectedListener(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_black);
        }
        // Syncs the hamburger icon with the drawer's current open or closed state; `onPostCreate`
        // repeats this after the state is restored.
        drawerToggle.syncState();

        appBarHeight = getResources().getDimensionPixelOffset(R.dimen.app_bar_height);
        appBarElevation = getResources().getDimensionPixelOffset(R.dimen.app_bar_elevation);

        // The listener is given this activity, so scroll changes can drive toolbar and header
        // state through the fields set above.
        scrollContainer.setOnScrollChangeListener(new SummaryScrollListener(this));
    }

    /**
     * Turns on balance protection and starts proximity updates; `onSensorChanged` then decides on
     * each reading whether amounts are visible. The rate argument 2 is the platform's
     * SENSOR_DELAY_UI value.
     */
    public void onLoadFailed() {
        protectBalance = true;
        sensorManager.registerListener(this, proximitySensor, 2);
    }

    /**
     * Fills the drawer header (email, name, phone, last backup text) and sets which drawer menu
     * items are visible. It reads the loan fields that `loadData` sets, so it must run after them,
     * as it does from `initializeView`.
     */
    private void dumpSharedPrefs() {
        if (navHeaderView != null) {
            emailText = (TextView) navHeaderView.findViewById(R.id.txv_email);
            final View changeEmailView = navHeaderView.findViewById(R.id.imv_email_change);
            View layoutEmailContainer = navHeaderView.findViewById(R.id.layout_email_container);

            nameText = (TextView) navHeaderView.findViewById(R.id.txv_name);
            phoneText = (TextView) navHeaderView.findViewById(R.id.txv_phone);
            backupText = (TextView) navHeaderView.findViewById(R.id.txv_backup);

            emailText.setText(getCurrentUser().getEmail());

            // the change option only makes sense when more than one account e-mail is known
            if (AppUtils.getAccountEmails(this).indexOf(",") > 0) {
                changeEmailView.setVisibility(View.VISIBLE);
                layoutEmailContainer.setOnClickListener(new ChangeEmailClickListener(this));
            } else {
                changeEmailView.setVisibility(View.GONE);
            }

            String firstName = getCurrentUser().getFirstName();
            String lastName = getCurrentUser().getLastName();

            // A first name equal to "first", ignoring case, is treated as unset and the name stays
            // hidden. The last name is appended only if it is not "last". For example, first "A"
            // and last "Last" shows just "A".
            if (StringUtils.isNotEmpty(firstName) && !firstName.equalsIgnoreCase("first")) {
                if (StringUtils.isNotEmpty(lastName) && !lastName.equalsIgnoreCase("last")) {
                    firstName = firstName + " " + lastName;
                }

                nameText.setText(firstName);
                nameText.setVisibility(View.VISIBLE);
            }

            // The phone number is shown only once it has been verified.
            if (getCurrentUser().isMobileVerified()) {
                phoneText.setText(getCurrentUser().getPhoneNumber());
                phoneText.setVisibility(View.VISIBLE);
            }
        }
        // Every menu item shown here is only ever set visible, never hidden again, apart from the
        // loan item.
        final Menu menu = navigationView.getMenu();
        if (menu != null) {
            if (!AppConfig.referralMenuHidden) {
                if (this.sharePending) {
                    menu.findItem(R.id.nav_refer_earn).setVisible(true);
                } else {
                    menu.findItem(R.id.nav_refer).setVisible(true);
                }

                if (this.iconifiedFlag) {
                    menu.findItem(R.id.nav_refer_credits).setVisible(true);
                }
                if (AppUtils.isQaWhizTester(getConnection())) {
                    menu.findItem(R.id.nav_payment).setVisible(true);
                }
            }
            // The loan item is shown only when the property flag was read and `LoanCalculator`
            // finds the user eligible, using the filtered latest application. The result is also
            // saved to PROPERTY_LOAN_ENABLED, so the preference follows every refresh.
            if (loansEnabled != null && loansEnabled == Boolean.TRUE && LoanCalculator.isEligibleForLoan(loanProduct, loanProductSegments, latestFilteredApplication,userLoanAttribute, hasActiveBankAccounts, loanMultiplier)) {
                AppUtils.putBoolPref(this, "PROPERTY_LOAN_ENABLED", true);
                menu.findItem(R.id.nav_loan).setVisible(true);
            } else {
                AppUtils.putBoolPref(this, "PROPERTY_LOAN_ENABLED", false);
                menu.findItem(R.id.nav_loan).setVisible(false);
            }
        }
        // `backupText` is set only when a header view exists, so without a header this block is
        // skipped.
        if (backupText != null) {
            Date date = BackupUtils.getLastFullBackupDate(this);
            if (date != null) {
                backupText.setText(getString(R.string.last_backup_text) + DateUtils2.formatDateTime(date));
            } else {
                backupText.setText(getString(R.string.no_backup_yet));
            }
        }
    }

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private TextView emailText;
    private TextView nameText;
    private TextView phoneText;
    private View navHeaderView;
    private TextView backupText;
    private TextView notificationText;
    private SharedPreferences preferences;
    private UserLoanAttribute userLoanAttribute;
    private  LoanApplication latestApplication;
    private LoanApplication latestFilteredApplication;
    private Map<Long, LoanProductSegment> loanProductSegments;
    private LoanMultiplier loanMultiplier;
    private LoanProduct loanProduct;
    private NavigationView navigationView;
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    /**
     * Loaded from the "protect_balance_income" preference; when true, `initializeView` starts
     * proximity-based masking.
     */
    private boolean protectBalance;
    private UserBillSummaryFragment userBillFragment;
    private IncomeSummaryFragment incomeFragment;
    private UserTransactionsFragment categoryFragment;
    private CashSummaryFragment cashFragment;
    /**
     * Stays null if the app property could not be read, which keeps the loan menu item hidden.
     */
    private Boolean loansEnabled;
    private boolean hasActiveBankAccounts = false;


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer toggle must sync again after restoration, or the indicator can show the wrong
        // state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the toggle so the drawer indicator stays consistent
        // after rotation.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * A hidden toggle: taps 1 to 5 do nothing. On the 6th tap the counter goes back to 0, the
     * stored "topcats.show.all" value flips, and the header switches between its progress view
     * with the gem shown and its no-budget view with the gem hidden.
     */
    @Override
    public void onToolBarClick() {
        topcatsTapCount++;
        if (topcatsTapCount >= 6) {
            boolean show;
            if (AppUtils.getBoolPref(this, "topcats.show.all", false) == false) {
                show = true;
            } else {
                show = false;
            }
            topcatsTapCount = 0;
            AppUtils.putBoolPref(this, "topcats.show.all", show);

            if (headerFragment != null) {
                if (show) {
                    headerFragment.showProgressView();
                    headerFragment.setGemHidden(false);
                } else {
                    headerFragment.showNoBudgetView();
                    headerFragment.setGemHidden(true);
                }
            }
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_summary_new);
    }

    AppBarLayout appBarLayout;
    private SummaryHeaderFragment headerFragment;
    private GreenAccountSummaryFragment greenAccountFragment;

    /**
     * Reads preferences and database state into fields for `initializeView`. Database reads happen
     * only when a connection exists. An exception part way through is logged, and any fields not
     * yet reassigned keep their earlier values.
     */
    @Override
    protected void loadData() {
        super.loadData();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The saved preference resets `protectBalance` on each load, overriding any value set by
        // `onLoadFailed` earlier.
        this.protectBalance = preferences.getBoolean("protect_balance_income", false);

        sharePending = false;

        ConnectionSource connectionSource = getConnection();

        if (connectionSource != null) {
            try {
                // The result may be null; `dumpSharedPrefs` treats null as loans off.
                loansEnabled = DaoFactory.getAppPropertyDao(connectionSource).getBoolean("loans.enabled.user");

                userLoanAttribute = DaoFactory.getUserLoanAttributeDao(connectionSource).getLatest();
                List<UserAccount> accounts = DaoFactory.getUserAccountDao(connectionSource).getActiveBankAccountsMVRecognised();

                // An empty or null account list leaves hasActiveBankAccounts false. It is
                // recomputed on every load.
                hasActiveBankAccounts = accounts != null && !accounts.isEmpty();

                DaoFactory.getUserTransactionDao(connectionSource, true);
                DaoFactory.getUserBillDao(connectionSource);

                LoanApplicationDao applicationDao = DaoFactory.getLoanApplicationDao(connectionSource);

                // The unfiltered latest application drives drawer navigation in
                // `updateFilterText`, while the filtered one below feeds the eligibility check.
                latestApplication = applicationDao.getLatestLoanApplicationWithoutFilters();
                latestFilteredApplication = applicationDao.getLatestLoanApplication();

                loanProductSegments = DataCache.getInstance(context).getLoanProductSegments(getConnection());
                loanMultiplier = DataCache.getInstance(context).getLoanMultiplier(getConnection());
                // The loan product is looked up only when a loan attribute exists; otherwise
                // `loanProduct` keeps its previous value, which may be null.
                if (userLoanAttribute != null) {
                    loanProduct = DataCache.getInstance(context).getLoanProduct(getConnection(), userLoanAttribute.getLoanProductId());
                }

                // Counts notifications still active from one day before
                // `DateUtils2.getStartOfDay(null)` onward.
                notificationCount = (int) DaoFactory.getUserNotificationDao(connectionSource).getActiveNotificationsCount(DateUtils2.addDays(DateUtils2.getStartOfDay(null),-1), null);
            } catch (Exception e) {
                Log.e("WhizLib", "Exception in summary", e);
            }
        }
    }

    int appBarHeight;
    int appBarElevation;

    NestedScrollView scrollContainer;

    private Toolbar toolbar;

    View placeholderHideout;
    View placeholderHideoutAppbar;
    private View headerContainer;

    /**
     * Builds the visible screen in a fixed order: title for the period at `begDate`, drawer state,
     * then the header, cash, bill, category, income and green account sections, and finally the
     * notification badge and one-time dialogs. On later calls, fragments that already exist reload
     * with `startLoading` instead of being replaced.
     */
    @Override
    public void initializeView() {
        super.initializeView();

        getToolbar().setTitleTextColor(getResources().getColor(R.color.black));
        getToolbar().setTitle(DateUtils2.formatPeriodTitle(begDate));

        getToolbar().setNavigationIcon(R.drawable.ic_menu_black);
        dumpSharedPrefs();
        unverifyUser();
        verifyUser();
        openDatabaseManager();
        startIndexing();
        dumpSmsAndEmail();
        showIfscDialog();

        // Starts proximity masking only when the loaded preference asked for protection.
        if (protectBalance) {
            onLoadFailed();
        }

        // `notificationText` exists only after `onCreateOptionsMenu` has inflated the action. When
        // it is missing, or there is nothing to show, the menu is invalidated so
        // `onCreateOptionsMenu` computes the badge itself.
        if (!isFirstTimeLoad() && notificationCount > 0 && notificationText != null) {
            notificationsShown = true;
            notificationText.setVisibility(View.VISIBLE);
            notificationText.setText(String.valueOf(notificationCount));
        } else {
            notificationsShown = false;
            invalidateOptionsMenu();
        }

        // On that device family below KitKat, with accessibility enabled, the SMS accessibility
        // service is started from here.
        if (AppUtils.isXiaomiDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && AppUtils.isAccessibilityEnabled(this)) {
            startService(new Intent(this, SmsAccessibilityService.class));
        }

        // The flag is cleared before the dialog is shown, so later refreshes through
        // `initializeView` do not show it again.
        if (suppressNotificationDialog) {
            suppressNotificationDialog = false;
            showDialogForNLAccess("Summary", this);
        }
    }

    @Override
    protected boolean isSearchVisible() {
        return true;
    }

    /**
     * Shows or hides the green account summary container. It is visible only when "show_balance"
     * (default true) is on and the view filter is not business-only. The fragment is created once
     * with the period bounds, and reloaded on later calls.
     */
    private void showIfscDialog() {
        UserViewFilter userViewFilter = UserViewFilter.getInstance();
        boolean canShowBalance = preferences.getBoolean("show_balance", true);

        boolean isPersonalAccount = true;

        // Only a business-on, personal-off filter counts as non-personal; any other combination
        // keeps the section eligible.
        if (userViewFilter.isShowBusinessAccounts() && !userViewFilter.isShowPersonalAccounts()) {
            isPersonalAccount = false;
        }

        if (!canShowBalance || !isPersonalAccount) {
            findViewById(R.id.green_account_summary_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.green_account_summary_container).setVisibility(View.VISIBLE);

            // The fragment field is kept while the container is hidden, so turning it back on
            // reloads the existing fragment instead of creating a new one.
            if (greenAccountFragment == null) {
                greenAccountFragment = new GreenAccountSummaryFragment();
                Bundle b1 = new Bundle();
                b1.putLong("beg_date", begDate.getTime());
                b1.putLong("end_date", endDate.getTime());

                greenAccountFragment.setArguments(b1);
                getSupportFragmentManager().beginTransaction().replace(R.id.green_account_summary_container,
                        greenAccountFragment).commit();
            } else {
                greenAccountFragment.startLoading();
            }
        }
    }

    /**
     * Creates the summary header fragment for the current `begDate`/`endDate` on first call, or
     * asks the existing one to reload. Its container is never hidden.
     */
    private void unverifyUser() {
        if (headerFragment == null) {
            headerFragment = SummaryHeaderFragment.newInstance();
            Bundle b1 = new Bundle();
            b1.putLong("beg_date", begDate.getTime());
            b1.putLong("end_date", endDate.getTime());

            headerFragment.setArguments(b1);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_header_summary, headerFragment).commit();
        } else {
            headerFragment.startLoading();
        }
    }

    /**
     * Shows the cash summary section when "show_cash_card" is on (default true), creating the
     * fragment once with the period bounds and reloading it after that.
     */
    private void verifyUser() {
        boolean canShowCash = preferences.getBoolean("show_cash_card", true);
        if (!canShowCash) {
            findViewById(R.id.cash_summary_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cash_summary_container).setVisibility(View.VISIBLE);

            if (cashFragment == null) {
                cashFragment = new CashSummaryFragment();
                Bundle b1 = new Bundle();
                b1.putLong("beg_date", begDate.getTime());
                b1.putLong("end_date", endDate.getTime());

                cashFragment.setArguments(b1);

                getSupportFragmentManager().beginTransaction().replace(R.id.cash_summary_container,
                        cashFragment).commit();
            } else {
                cashFragment.startLoading();
            }
        }
    }

    /**
     * The bill summary section has no preference gate: it is created and made visible on first
     * call, then only reloaded.
     */
    private void openDatabaseManager() {
        if (userBillFragment == null) {
            userBillFragment = new UserBillSummaryFragment();
            Bundle b1 = new Bundle();
            b1.putLong("beg_date", begDate.getTime());
            b1.putLong("end_date", endDate.getTime());

            userBillFragment.setArguments(b1);
            getSupportFragmentManager().beginTransaction().replace(R.id.user_bill_container,
                    userBillFragment).commit();
            findViewById(R.id.user_bill_container).setVisibility(View.VISIBLE);
        } else {
            userBillFragment.startLoading();
        }
    }

    @Override
    public String getScreenName() {
        return "Summary View";
    }

    /**
     * Creates the category transactions fragment with summary mode, period type, bounds and the
     * first-load flag, or reloads it. The arguments are fixed at creation, so later period changes
     * reach it only through `startLoading`.
     */
    private void startIndexing() {
        if (categoryFragment == null) {
            categoryFragment = new UserTransactionsFragment();
            Bundle b1 = new Bundle();

            b1.putBoolean("view_summary", true);
            b1.putString("period_type", periodType);

            b1.putLong("beg_date", begDate.getTime());
            b1.putLong("end_date", endDate.getTime());

            b1.putBoolean("first_time_load", isFirstTimeLoad());
            b1.putBoolean("from_summary_activity", true);

            categoryFragment.setArguments(b1);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.category_fragment_container, categoryFragment).commit();
        } else {
            categoryFragment.startLoading();
        }
    }

    /**
     * Unlike the other sections, income is off by default: "show_income" defaults to false, so the
     * container stays hidden until the preference is set.
     */
    private void dumpSmsAndEmail() {
        boolean canShowIncome = preferences.getBoolean("show_income", false);
        if (!canShowIncome) {
            findViewById(R.id.income_fragment_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.income_fragment_container).setVisibility(View.VISIBLE);

            if (incomeFragment == null) {
                incomeFragment = new IncomeSummaryFragment();
                Bundle b1 = new Bundle();

                b1.putBoolean("view_summary", true);
                b1.putString("period_type", periodType);

                b1.putLong("beg_date", begDate.getTime());
                b1.putLong("end_date", endDate.getTime());

                b1.putBoolean("first_time_load", isFirstTimeLoad());
                b1.putBoolean("from_summary_activity", true);

                incomeFragment.setArguments(b1);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.income_fragment_container, incomeFragment).commit();

            } else {
                incomeFragment.startLoading();
            }

        }
    }

    /**
     * A reading below the sensor's maximum range means something is near. In that case amounts are
     * refreshed, so they are visible only while the sensor is covered; any other reading masks
     * them again.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[0] < event.sensor.getMaximumRange()) {
            if (incomeFragment != null) {
                incomeFragment.refreshAmount();
            }

            if (greenAccountFragment != null) {
                greenAccountFragment.refreshAmount();
            }

            if (headerFragment != null) {
                headerFragment.refreshBalance();
            }
        } else {
            if (incomeFragment != null) {
                incomeFragment.maskAmount();
            }

            if (greenAccountFragment != null) {
                greenAccountFragment.maskAmount();
            }

            if (headerFragment != null) {
                headerFragment.hideBalance();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Maps a drawer item id to an analytics event and a screen. The return value goes back through
     * `onNavigationItemSelected`, and true tells the NavigationView to mark the item as selected.
     * Items with no matching id return false.
     */
    private boolean handleNavigationItem(MenuItem item) {
        boolean propagate = false;
        int id = item.getItemId();
        Bundle bundle = new Bundle();

        if (id == R.id.nav_green_account) {
            bundle.putString("source", "Menu");
            logEvent("Green Account", bundle);
            propagate = openActivity(InvestmentProductsActivity.class);
        } else if (id == R.id.nav_atm_locator) {
            bundle.putString("source", "Menu");
            logEvent("Find ATM With Cash", bundle);
            propagate = openActivity(AtmLocatorMapActivity.class);
        } else if (id == R.id.nav_accounts) {
            bundle.putString("source", "Menu");
            logEvent("Accounts", bundle);
            AppUtils.logContextEvent(context, "Accounts", bundle);
            propagate = openActivity(AllAccountDetailsActivity.class);
        } else if (id == R.id.nav_bills) {
            bundle.putString("source", "Menu");
            logEvent("Bills", bundle);
            propagate = openActivity(UserBillDetailsActivity.class);
        } else if (id == R.id.nav_cash) {
            bundle.putString("source", "Menu");
            logEvent("Cash", bundle);
            propagate = openActivity(CashTransactionsActivity.class);
        } else if (id == R.id.nav_spend_summary) {
            bundle.putString("source", "Menu");
            logEvent("Spend Summary", bundle);
            propagate = openActivity(SpendSummaryActivity.class);
        } else if (id == R.id.nav_split) {
            bundle.putString("source", "Menu");
            logEvent("Split Groups", bundle);
            propagate = openActivity(SplitGroupsActivity.class);
        } else if (id == R.id.nav_loan) {
            Bundle data = new Bundle();
            data.putString("source", "Menu");
            logEvent("SimpleLoan", data);
            AppUtils.logContextEvent(this, "SimpleLoan", new Bundle(data));
            propagate = updateFilterText();
        } else if (id == R.id.nav_reimbursment) {
            bundle.putString("source", "Menu");
            logEvent("Reimbursements", bundle);
            propagate = openActivity(ReimbursementsActivity.class);
        } else if (id == R.id.nav_it_returns) {
            bundle.putString("source", "Menu");
            logEvent("File Income-Tax Return", bundle);
            // Tax filing opens only with network access; otherwise a connection dialog is shown
            // and false is returned.
            if (AppUtils.isNetworkConnected(this)) {
                propagate = openActivity(FileITReturnsActivity.class);
            } else {
                AppUtils.showConnectionDialog(this, getString(R.string.no_connectivity_cancel), getString(R.string.cancel));
            }
        } else if (id == R.id.nav_refer_earn) {
            bundle.putString("source", "Menu");
            logEvent("Refer and Earn", bundle);
            propagate = openActivity(ReferralInfoActivity.class);
        } else if (id == R.id.nav_refer) {
            bundle.putString("source", "Menu");
            logEvent("Share", bundle);
            share(false);
            propagate = true;
        } else if (id == R.id.nav_refer_credits) {
            bundle.putString("source", "Menu");
            logEvent("Referral Credits", bundle);
            propagate = openActivity(MoneyViewCreditsActivity.class);
        } else if (id == R.id.nav_settings) {
            bundle.putString("source", "Menu");
            logEvent("Settings", bundle);
            openSettings();
            propagate = true;
        } else if (id == R.id.nav_payment) {
            Intent intent = new Intent(context, PaymentCarousel.class);
            startActivity(intent);
            propagate = true;
        } else if (id == R.id.nav_finance_tips) {
            Intent i = new Intent(context, BlogReaderActivity.class);
            startActivity(i);
            propagate = true;
        } else if (id == R.id.nav_about) {
            bundle.putString("source", "Menu");
            logEvent("About", bundle);
            openAbout();
            propagate = true;
        } else if (id == R.id.nav_refer_earn) {
            Bundle data = new Bundle();
            data.putString("source", "Menu");
            logEvent("Refer and Earn", data);
            propagate = openActivity(ReferralInfoActivity.class);
        } else if (id == R.id.nav_refer) {
            Bundle data = new Bundle();
            data.putString("source", "Menu");
            logEvent("Share", data);
            share(false);
        } else if (id == R.id.nav_refer_credits) {
            Bundle data = new Bundle();
            data.putString("source", "Menu");
            logEvent("Referral Credits", data);
            propagate = openActivity(MoneyViewCreditsActivity.class);
        } else if (id == R.id.nav_payment) {
            Intent intent = new Intent(context, PaymentCarousel.class);
            startActivity(intent);
            propagate = true;
        }

        return propagate;
    }

    /**
     * Chooses the loan screen from the unfiltered latest application. No application, DRAFT, an
     * empty status, USER_CANCELLED and SUBMISSION_FAILED open the application form. REJECTED and
     * CLOSED open their own screens. SUBMISSION_PROCESS shows a toast and returns false. Any other
     * status, for example "approved", opens the status screen.
     */
    private boolean updateFilterText() {

        boolean isLoadSubmitted = false;
        if (latestApplication == null) {
            isLoadSubmitted = openLoanApplication();
        } else {
            String applicationStatus = latestApplication.getApplicationStatus();
            // SUBMISSION_PROCESS and SUBMISSION_FAILED are matched case-sensitively, while the
            // other statuses ignore case.
            if ("SUBMISSION_PROCESS".equals(applicationStatus)) {
                Toast.makeText(getApplicationContext(), getString(R.string.loan_submition), Toast.LENGTH_LONG).show();
            } else if (latestApplication != null
                    && "DRAFT".equalsIgnoreCase(applicationStatus)) {
                isLoadSubmitted = openLoanApplication();
            } else if (latestApplication != null && StringUtils.isEmpty(latestApplication.getApplicationStatus())) {
                isLoadSubmitted = openLoanApplication();
            } else if (latestApplication != null
                    && "REJECTED".equalsIgnoreCase(applicationStatus)) {
                isLoadSubmitted = openActivity(LendLoanRejectedActivity.class);
            } else if (latestApplication != null
                    && "CLOSED".equalsIgnoreCase(applicationStatus)) {
                isLoadSubmitted = openActivity(LoanEmiCompletetedActivity.class);
            } else if (latestApplication != null
                    && "USER_CANCELLED".equalsIgnoreCase(applicationStatus)) {
                isLoadSubmitted = openLoanApplication();
            } else if ("SUBMISSION_FAILED".equals(applicationStatus)) {
                isLoadSubmitted = openLoanApplication();
            } else {
                isLoadSubmitted = openActivity(LendingStatusActivity.class);
            }
        }

        return isLoadSubmitted;
    }

    private boolean openLoanApplication() {
        return openActivity(LendingApplicationActivity.class);
    }

    /**
     * Adjusts the toolbar menu: dark filter and search icons, a tester-only forward cash item, and
     * the notifications action with its count badge. It also sets `notificationText`, which
     * `initializeView` uses later.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        boolean result = super.onCreateOptionsMenu(menu);

        // The forward cash item is shown only if the menu was built and the connection belongs to
        // a tester account.
        if (result && AppUtils.isQaWhizTester(getConnection())) {
            MenuItem q = menu.findItem(R.id.options_forward_cash);
            if (q != null) {
                q.setVisible(true);
            }
        }
        MenuItem filter = menu.findItem(R.id.action_filter);
        if (filter != null) {

            // The icon is set on both the item and its custom action view, so either way of
            // rendering shows the dark variant.
            filter.setIcon(getResources().getDrawable(R.drawable.ic_filter_dark));
            View v = filter.getActionView();

            if (v != null) {
                ImageView filterIcon = ((ImageView) v.findViewById(R.id.filter_icon));
                filterIcon.setImageResource(R.drawable.ic_filter_dark);
            }
        }
        final MenuItem surfBackupItem = menu.findItem(R.id.action_notifications);
        final MenuItem searchItem = menu.findItem(R.id.search);

        if (searchItem != null) {
            searchItem.setIcon(R.drawable.ic_search_dark);
        }

        // The badge is shown only when this is not the first load and the count is above zero;
        // otherwise the action keeps its menu default.
        if (surfBackupItem != null) {
            if (!isFirstTimeLoad() && notificationCount > 0) {
                notificationsShown = true;
            } else {
                notificationsShown = false;
            }

            if (notificationsShown) {
                surfBackupItem.setVisible(true);
                final View v = surfBackupItem.getActionView();
                notificationText = (TextView) v.findViewById(R.id.notification_text);
                notificationText.setVisibility(View.GONE);

                if (notificationCount > 0) {
                    notificationText.setVisibility(View.VISIBLE);
                    notificationText.setText(String.valueOf(notificationCount));
                }

                // The listener is constructed with the action view and is not stored here.
                new SmartNotificationClickListener2(this, v, "Notifications");
            }
        }


        return result;
    }

    /**
     * Handle navigation item click event
     **/
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // The drawer closes before the item is handled, whether or not the item is recognised.
        drawerLayout.closeDrawer(GravityCompat.START);

        return handleNavigationItem(item);
    }


    /**
     * Undoes what `onResume` set up: both receivers are unregistered and the proximity listener is
     * removed, and the tap and back counters reset.
     */
    @Override
    protected void onPause() {
        super.onPause();
        topcatsTapCount = 0;
        unregisterReceiver(mainReceiver);
        backPressCount = 0;
        sensorManager.unregisterListener(this);
        // Clears the "moneyview.upgraded" flag each time the screen leaves the foreground.
        AppUtils.putBoolPref(this.context, "moneyview.upgraded", false);
        unregisterReceiver(serviceResultReceiver);
    }


    /**
     * Registered in `onResume` and unregistered in `onPause`; it receives the init, SMS, merchant,
     * template, alert and "refresh_intent" broadcasts.
     */
    private final BroadcastReceiver mainReceiver = new SummaryRefreshReceiver(this);

    /**
     * Listens only for "service_result_submission", with the same resume/pause pairing.
     */
    private BroadcastReceiver serviceResultReceiver = new SubmitResultReceiver(this);

    /**
     * Restarts the screen when a new language was set, registers both receivers, clears first-run
     * state, and shows a persistent snackbar while a lending upload is running in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The activity is recreated with its own intent so resources reload in the new language;
        // the flag is then cleared so this happens only once.
        if (AppUtils.getBoolPref(this, "PROPERTY_NEW_LANGUAGE_SET", false)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            AppUtils.putBoolPref(this, "PROPERTY_NEW_LANGUAGE_SET", false);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.branevex.INIT_COMPLETE");
        filter.addAction("com.branevex.NEW_SMS");
        filter.addAction("com.branevex.NEW_MERCHANTS");
        filter.addAction("com.branevex.NEW_TEMPLATES");
        filter.addAction("com.branevex.NEW_ALERTS");
        filter.addAction("refresh_intent");

        registerReceiver(serviceResultReceiver, new IntentFilter("service_result_submission"));

        registerReceiver(mainReceiver, filter);
        // On first load, the account emails are read, the first-run status preference is removed,
        // and the ready notification is cancelled.
        if (isFirstTimeLoad()) {
            AppUtils.getAccountEmails(this);
            AppUtils2.removePref(this, "ss_first_run_status");
            com.branevex.utils.AppUtils.cancelNotification(this, "mv_ready", -103);
        }
        // The snackbar stays up indefinitely; it is shown only when the lending service is running
        // and not in transparent mode.
        if (GlobalLendingIntentService.running && !GlobalLendingIntentService.transparent) {
            com.branevex.utils.AppUtils.showSnackbar(scrollContainer, this.getString(R.string.lend_notify_txt_upload), Snackbar.LENGTH_INDEFINITE);
        }
    }

    @Override
    protected boolean isFilterVisible() {
        return true;
    }

    /**
     * An open drawer takes the first back press. Otherwise the first press only shows a toast, and
     * the next one exits unless `onPause` reset the count in between.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            // the first press only warns, the second one exits
            if (backPressCount == 0) {
                backPressCount++;
                Toast.makeText(this, R.string.exit_confirm_msg, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Cancelling needs no action on this screen.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Refreshing reruns the async data load instead of rebuilding views directly.
     */
    @Override
    public void refreshView() {
        initializeDataAsync();
    }
}
