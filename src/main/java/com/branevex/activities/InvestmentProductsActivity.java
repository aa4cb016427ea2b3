/*
 * Runs the investment products screen. loadData reads the local database into fields: products
 * grouped by group id, the first user, KYC and investor rows, investment accounts with their
 * balances, and a landing banner list. initializeView then uses those fields to show one of
 * several layouts: a blocking sync dialog, an exit dialog, a PAN and phone form, or a product list
 * headed by either a balance summary or an auto-scrolling banner pager. Refreshes are intents to
 * UpdateInvestmentDataService that carry one of two result receivers, and syncReceiver results
 * come back through onResult, which reloads the screen on success. initializeView only reads what
 * loadData stored, so loadData must run first for the screen to match the database.
 */
package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.table.TableUtils;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.InvestorDetailsRemarksDao;
import com.branevex.db.InvestorPaymentModeNetbankingDao;
import com.branevex.db.KycUserDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.RmfDebitCardAddressChangeRequestDao;
import com.branevex.db.RmfDebitCardRequestDao;
import com.branevex.db.UserDao;
import com.branevex.db.UserFolioDao;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.KycUser;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;
import com.branevex.db.model.RmfDebitCardRequest;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserFolio;
import com.branevex.AppUtils2;
import com.branevex.KycLauncher;
import com.branevex.R;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.dialogs.ProductTourDialogFragment;
import com.branevex.investment.InvestorDetailsListener;
import com.branevex.investment.landing.BannerList;
import com.branevex.investment.landing.LandingConfig;
import com.branevex.investment.netio.InvestmentDataReceiver;
import com.branevex.investment.netio.ResultCallback;
import com.branevex.investment.netio.UpdateInvestmentDataService;
import com.branevex.tasks.KycStatusUpdateTask;
import com.branevex.transactions.AccountSummaryItem;
import com.branevex.transactions.InvestmentCardListener;
import com.branevex.transactions.InvestmentPagerAdapter;
import com.branevex.transactions.InvestmentProductsAdapter;
import com.branevex.transactions.StatusItem;
import com.branevex.utils.DatePeriodFormatter;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import com.branevex.views.SpacingItemDecoration;
import com.branevex.views.vpi.CirclePageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen activity that is also its own adapter action listener, InvestorDetailsListener and
 * ResultCallback, so adapter callbacks, saved investor details and results from syncReceiver all
 * arrive in methods of this class.
 */
public class InvestmentProductsActivity extends BaseActivity implements InvestmentCardListener, InvestorDetailsListener, ResultCallback {
    private AppBarLayout appBarLayout;
    ViewPager titleViewPager;
    private CirclePageIndicator dotIndicator;
    View titleView;
    private TextView currentAmountText;
    private TextView updatedDateText;
    private TextView investedValueText;
    private ImageView currentAmountRefreshButton;
    private NestedScrollView panFillForm;
    EditText panNumberEdit;
    EditText phoneNumberEdit;
    View phoneNumberParent;
    View panNumberParent;
    RecyclerView recyclerView;
    private Button panFillButton;
    private View footerContainer;
    InvestmentProductsAdapter productsAdapter;
    /**
     * Taken from the current user in onCreate and written into the phone field when the PAN form
     * is shown.
     */
    String phoneNumber;
    boolean panSubmitted;
    View placeholderHideoutAppbar;
    /**
     * Id of the NotificationMetaData row whose extra data holds the landing configuration;
     * onCreate falls back to "GreenAccountDefaultEDUPagesID" when the extra is absent or empty.
     */
    private String nmdId;
    /**
     * Banner list from the landing configuration: the main page when no investor details are
     * loaded, the product list page otherwise; stays null when neither the given id nor the
     * default id yields a configuration.
     */
    private BannerList screenData;
    /**
     * Parallel to productsByGroup: groupIds.get(i) is the group of every product in
     * productsByGroup.get(i), and the order is the order in which each group first appears among
     * the seqNo-ordered products.
     */
    List<String> groupIds = new ArrayList<>();
    List<List<InvestmentProduct>> productsByGroup = new ArrayList<>();
    /**
     * Products actually placed in the list by initializeView; logAction reports their ids.
     * loadData clears it before each reload.
     */
    List<InvestmentProduct> assignedProducts = new ArrayList<>();
    /**
     * One account per product id; whether it is empty decides the service type unverifyUser
     * requests.
     */
    Map<String, UserAccount> accountsByProductId = new HashMap<>();
    InvestorDetails investorDetails;
    User currentUser;
    private KycUser kycUser;
    private List<InvestorDetailsRemarks> investorRemarks;
    /**
     * Sum of purchases between the start and end of the current year; the summary banner shows it
     * and compares it with 10000.
     */
    private double yearlyInvestmentTotal = 0L;
    /**
     * Sum of getBankBalanceAsOfNow over all loaded accounts, shown as the current amount in the
     * header.
     */
    private double currentBankBalance = 0L;
    /**
     * Sum of getCalculatedBalanceAsOfNow over all loaded accounts, shown as the invested value.
     */
    private double calculatedBalance = 0L;
    /**
     * Latest non-null getDateCurrentUpdated among the accounts; the header shows today's date
     * while it is null.
     */
    private Date lastUpdatedDate = null;
    /**
     * The account summary item is added to the list only while this is false.
     */
    boolean bannerDismissed = false;
    /**
     * Delivers sync results to onResult; used by unverifyUser and openDatabaseManager.
     */
    private InvestmentDataReceiver syncReceiver;
    /**
     * Delivers results of verifyUser requests to statusListener instead of onResult.
     */
    private InvestmentDataReceiver statusReceiver;
    /**
     * Read from the "show_inv_pan_banner" preference with default -1: 0 triggers verifyUser and
     * skips the list update, 3 adds a StatusItem at the top, and any other value adds nothing.
     */
    int panBannerType;
    /**
     * Tester toggles flipped from the options menu; each widens the product filter in
     * initializeView as described there.
     */
    private boolean showAllProducts = false;
    private boolean showEnabledProducts = false;
    private boolean showEligibleProducts = false;
    /**
     * Starts true and turns false as soon as a loaded product is activated; while true,
     * initializeView shows only a non-cancelable dialog with ExitDialogListener on OK.
     */
    private boolean noActivatedProducts = true;
    /**
     * Set once at least one investment account is loaded; it selects the balance header over the
     * banner pager and is reported by logAction.
     */
    private boolean isInvested = false;

    /**
     * Listener attached to statusReceiver, so verifyUser results are handled apart from onResult.
     */
    private ResultCallback statusListener = new SyncStatusListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById calls below need the layout from setUpViews to be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitle("");
        // Each Handler is created here on the main thread, so both receivers post their results
        // back to the UI thread.
        syncReceiver = new InvestmentDataReceiver(new Handler());
        syncReceiver.setListener(this);
        statusReceiver = new InvestmentDataReceiver(new Handler());
        statusReceiver.setListener(statusListener);
        recyclerView = (RecyclerView) findViewById(R.id.investment_products_recycler_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        placeholderHideoutAppbar = findViewById(R.id.placeholder_hideout_appbar);
        panFillForm = (NestedScrollView) findViewById(R.id.investment_products_pan_fill_form);
        titleViewPager = (ViewPager) findViewById(R.id.title_viewpager_investment_products);
        dotIndicator = (CirclePageIndicator) findViewById(R.id.dot_wizard_investment);
        titleView = findViewById(R.id.title_investment_products);
        currentAmountText = (TextView) findViewById(R.id.current_amount);
        updatedDateText = (TextView) findViewById(R.id.updated_date);
        investedValueText = (TextView) findViewById(R.id.invested_value);
        currentAmountRefreshButton = (ImageView) findViewById(R.id.current_amount_refresh_button);
        panNumberEdit = (EditText) findViewById(R.id.investment_products_pan_number);
        phoneNumberEdit = (EditText) findViewById(R.id.investment_products_phone_number);
        panFillButton = (Button) findViewById(R.id.investment_products_pan_fill_button);
        phoneNumberParent = findViewById(R.id.investment_products_phone_number_parent);
        panNumberParent = findViewById(R.id.investment_products_pan_number_parent);
        footerContainer = findViewById(R.id.container_footer);

        // Every content area starts hidden; initializeView makes visible only the parts that fit
        // the loaded data.
        panFillForm.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        titleViewPager.setVisibility(View.GONE);
        dotIndicator.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        phoneNumber = getCurrentUser().getPhoneNumber();
        currentAmountRefreshButton.setOnClickListener(new ProductsClickListener(this));
        // The adapter starts with no data; initializeView fills it through updateData.
        productsAdapter = new InvestmentProductsAdapter(this, null, null, null);
        productsAdapter.setActionListener(this);

        recyclerView.setAdapter(productsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(context, R.dimen.list_item_margin));

        if (getIntent() != null) {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                // A missing "arg_nmd_id" gives the default id, but an explicit empty string passes
                // through and is caught by the check after this block.
                nmdId = args.getString("arg_nmd_id", "GreenAccountDefaultEDUPagesID");
                // The product tour opens only when "open_tour" is present together with a product
                // id or a product group id; either id may be null when passed on.
                if (args.containsKey("open_tour") &&
                        (args.containsKey("product_id") || args.containsKey("product_group_id"))) {
                    ProductTourDialogFragment dialogue = ProductTourDialogFragment.newInstance(args.getString("product_group_id"), args.getString("product_id"), nmdId);
                    dialogue.show(getSupportFragmentManager(), "");
                }
            }
        }

        // Also covers the case where there is no intent or no extras, which leaves nmdId null.
        if (StringUtils.isEmpty(nmdId))
            this.nmdId = "GreenAccountDefaultEDUPagesID";

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener2(this));
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_investment_products);
    }

    /**
     * Asks the service for a fresh investment profile, with results going to onResult. Service
     * type 79 is sent when no accounts are loaded and 90 when at least one is. The request is not
     * sent while the service's static status equals 1, so repeated taps during a run start
     * nothing. refreshData is the only caller in this class.
     */
    private void unverifyUser() {
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, UpdateInvestmentDataService.class);
        intent.putExtra("receiver", syncReceiver);
        if (accountsByProductId.isEmpty()) {
            intent.putExtra("ARG_TYPE_OF_SERVICE", 79);
        } else {
            intent.putExtra("ARG_TYPE_OF_SERVICE", 90);
        }

        if (UpdateInvestmentDataService.status != 1) {
            startService(intent);
        }
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

        // Code 1 shows an indefinite "refreshing" snackbar, 2 confirms and reloads the screen, 3
        // reports a network failure, and any other code is ignored.
        switch (resultCode) {
            case 1:
                com.branevex.utils.AppUtils.showSnackbar(recyclerView, getString(R.string.refreshing_investment_profile), Snackbar.LENGTH_INDEFINITE);
                break;
            case 2:
                com.branevex.utils.AppUtils.showSnackbar(recyclerView, getString(R.string.text_done), Snackbar.LENGTH_SHORT);
                initializeDataAsync();
                break;
            case 3:
                com.branevex.utils.AppUtils.showSnackbar(recyclerView, getString(R.string.network_failure), Snackbar.LENGTH_SHORT);
                break;
        }

    }

    /**
     * Rebuilds every screen field from the database in one pass. It resets lists and totals, picks
     * the first KYC user, user and investor rows, resolves the banner list, loads review remarks
     * when needed, sums this year's purchases, groups products, and finally walks the investment
     * accounts to total balances and patch each account's folio, debit card requests and
     * operational status. A SQLException from most steps aborts the remaining steps, leaving
     * fields partly filled; the log call at the end records it.
     */
    @Override
    protected void loadData() {
        try {
            InvestmentProductDao productDao = DaoFactory.getInvestmentProductDao(getConnection());
            InvestorDetailsDao investorDetailsDao = DaoFactory.getInvestorDetailsDao(getConnection());
            // Products come ordered by seqNo, and the grouping loop keeps that order both within
            // each group and across groups.
            List<InvestmentProduct> rawData = productDao.getAllOrderedBySeqNo();
            KycUserDao kycUserDao = BaseDaoFactory.getInstance().getDao(getConnection(), KycUser.class);
            UserDao userDao = BaseDaoFactory.getInstance().getDao(getConnection(), User.class);

            MutualFundSchemeTxnDao mutualFundSchemeTxnDao = DaoFactory.getMutualFundSchemeTransactionDao(getConnection());
            AppPropertyDao appPropertyDao = DaoFactory.getAppPropertyDao(getConnection());
            UserFolioDao userFolioDao = DaoFactory.getUSerFolioDao(getConnection());
            RmfDebitCardRequestDao rmfDebitCardRequestDao = (RmfDebitCardRequestDao) BaseDaoFactory.getInstance().getDao(getConnection(),
                    RmfDebitCardRequest.class);
            RmfDebitCardAddressChangeRequestDao rmfDebitCardAddressChangeRequestDao
                    = (RmfDebitCardAddressChangeRequestDao) (BaseDaoFactory.getInstance().getDao(getConnection(), RmfDebitCardAddressChangeRequest.class));

            // Clearing first stops a repeated load from appending duplicates to the lists or
            // adding to old totals.
            investorRemarks = null;
            kycUser = null;
            currentUser = null;
            groupIds.clear();
            productsByGroup.clear();
            assignedProducts.clear();
            accountsByProductId.clear();
            currentBankBalance = 0L;
            calculatedBalance = 0L;

            // Only the first row of each table is used; an empty table leaves the matching field
            // null.
            List<KycUser> kycUserList = kycUserDao.queryForAll();

            if (kycUserList != null && kycUserList.size() > 0) {
                kycUser = kycUserList.get(0);
            }

            List<User> currentUserList = userDao.queryForAll();

            if (currentUserList != null && currentUserList.size() > 0) {
                currentUser = currentUserList.get(0);
            }

            List<InvestorDetails> investorDetailsList = investorDetailsDao.queryForAll();

            if (investorDetailsList != null && investorDetailsList.size() > 0) {
                investorDetails = investorDetailsList.get(0);
            }

            // Looks up the configuration for nmdId first, then for the default id when that gave
            // nothing and nmdId is not already the default. For example, nmdId "X" with no stored
            // row yields null, so the default row is tried. A SQL error here is only logged and
            // loading continues.
            screenData = null;
            try {
                NotificationMetaDataDao dao = BaseDaoFactory.getInstance().getDao(getConnection(), NotificationMetaData.class);
                NotificationMetaData nmd = dao.queryForId(nmdId);
                if (nmd != null) {
                    final LandingConfig landingConfig = LandingConfig.fromJson(nmd.getExtraData());
                    if (landingConfig != null) {
                        screenData = investorDetails == null ? landingConfig.getMainPage() : landingConfig.getProductListPage();
                    }
                }
                if (screenData == null && !"GreenAccountDefaultEDUPagesID".equalsIgnoreCase(nmdId)) {
                    nmd = dao.queryForId("GreenAccountDefaultEDUPagesID");
                    if (nmd != null) {
                        final LandingConfig landingConfig = LandingConfig.fromJson(nmd.getExtraData());
                        if (landingConfig != null) {
                            screenData = investorDetails == null ? landingConfig.getMainPage() : landingConfig.getProductListPage();
                        }
                    }
                }
            } catch (SQLException e) {
                Log.e("InvstProdsActivity", "error in getting Edu pages from NMD in InvestmentProductsActivity", e);
            }

            // Remarks are loaded only when investor details exist, video KYC has been attempted
            // and the review status is "CALL USER" or "WAITING FOR INPUT" in any case; otherwise
            // they stay null.
            if (investorDetails != null
                    && KycLauncher.getInstance(context).hasAttemptedVideoKyc()
                    && ("CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())
                    || "WAITING FOR INPUT".equalsIgnoreCase(investorDetails.getUserDataReviewStatus()))) {
                InvestorDetailsRemarksDao remarksDao = DaoFactory.getInvestorDetailsRemarksDao(getConnection());
                investorRemarks = remarksDao.getAllOrderedDesc();
            }
            // Total purchases within the current year
            final Date date = new Date();
            final DatePeriodFormatter formatter = DatePeriodFormatter.getInstance();
            final Date startDate = formatter.periodStart("year", date);
            final Date endDate = formatter.periodEnd("year", date);
            // initializeView adds the summary banner for eKYC investors only when this total is
            // strictly above 10000.
            this.yearlyInvestmentTotal = InvestmentUtils.getTotalPurchaseAmount(getConnection(), startDate, endDate);


            // Groups products with a linear search over the known group ids. For products A in g1,
            // B in g2 and C in g1, this gives groupIds [g1, g2] and productsByGroup [[A, C], [B]].
            for (InvestmentProduct product : rawData) {
                String groupId = product.getGroupId();
                List<InvestmentProduct> groupedList;
                int idx = -1;
                for (int i = 0; i < groupIds.size(); i++) {
                    if (groupId.equals(groupIds.get(i))) {
                        idx = i;
                        break;
                    }
                }
                if (idx > -1) {
                    groupedList = productsByGroup.get(idx);
                } else {
                    groupIds.add(groupId);
                    groupedList = new ArrayList<>();
                    productsByGroup.add(groupedList);
                }

                groupedList.add(product);

                // One activated product anywhere in the table is enough to unlock the screen.
                if (noActivatedProducts && product.isActivated()) {
                    noActivatedProducts = false;
                }
            }

            // When the investor status preference is "APP_STATUS_UPDATE", accounts are skipped
            // entirely, so the map stays empty, totals stay 0 and isInvested is not set here.
            boolean isAppStatusUpdate = "APP_STATUS_UPDATE".equalsIgnoreCase(com.branevex.AppUtils.getStringPrefWithDefault(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_INDETERMINANT"));

            if (!isAppStatusUpdate) {
                List<UserAccount> accounts = DaoFactory.getUserAccountDao(getConnection()).getAllInvestmentAccounts();

                for (UserAccount account : accounts) {
                    isInvested = true;
                    // If two accounts share a product id, the later one replaces the earlier in
                    // the map, but the balances of both are still added to the totals.
                    accountsByProductId.put(account.getProductId(), account);
                    currentBankBalance += account.getBankBalanceAsOfNow();
                    calculatedBalance += account.getCalculatedBalanceAsOfNow();
                    // Keeps the latest date: accounts updated 1 Mar and then 5 Mar leave 5 Mar;
                    // accounts without a date are skipped.
                    Date lastDate = account.getDateCurrentUpdated();
                    if (lastDate != null) {
                        if (lastUpdatedDate == null) {
                            lastUpdatedDate = lastDate;
                        } else {
                            if (lastUpdatedDate.before(lastDate)) {
                                lastUpdatedDate = lastDate;
                            }
                        }
                    }

                    // Any successful transaction for the account supplies the folio number used
                    // for the debit card lookups below.
                    MutualFundSchemeTransaction txn = mutualFundSchemeTxnDao.getAnySuccessfulTxnForProduct(account.getId());
                    if (txn != null) {
                        account.setFolioNumber(txn.getFolioNo());
                        // Debit card requests are attached only when the account's product id is
                        // in the "investment.products.offer.debit.card" property, the investor has
                        // a verified KYC address, and the folio exists and is activated.
                        String[] debitCardEnabled = appPropertyDao.getStringArr("investment.products.offer.debit.card");
                        if (investorDetails != null && StringUtils.isNotEmpty(investorDetails.getVerifiedKycAddress())
                                && (debitCardEnabled != null && debitCardEnabled.length > 0)
                                && Arrays.asList(debitCardEnabled).contains(account.getProductId())) {

                            UserFolio userFolio = userFolioDao.getFolioForFolioNo(txn.getFolioNo());
                            if (userFolio != null && userFolio.isActivated()) {
                                RmfDebitCardRequest rmfDebitCardRequest
                                        = rmfDebitCardRequestDao.getFolioForFolioNo(txn.getFolioNo());
                                // A folio with no stored request gets an empty one, so the account
                                // holds a non-null request whenever this branch runs; the address
                                // change request may still be null.
                                if (rmfDebitCardRequest == null) {
                                    rmfDebitCardRequest = new RmfDebitCardRequest();
                                }
                                account.setRmfDebitCardRequest(rmfDebitCardRequest);
                                account.setRmfDebitCardAddressChangeRequest(rmfDebitCardAddressChangeRequestDao.getFolioForFolioNo(txn.getFolioNo()));
                            }
                        }
                    }

                    // Accounts in "INVEST_RETRY" or "NONE" that have a successful transaction are
                    // set to "INVEST_ALL" when its status is "RTA_SUCCESS" and to "NONE"
                    // otherwise; without a transaction the status is left alone. These changes are
                    // made on the loaded objects and are not written back here.
                    if ("INVEST_RETRY".equalsIgnoreCase(account.getOperationalStatus())
                            || "NONE".equalsIgnoreCase(account.getOperationalStatus())) {
                        if (txn != null) {
                            if ("RTA_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                                account.setOperationalStatus("INVEST_ALL");
                            } else {
                                account.setOperationalStatus("NONE");
                            }
                        }
                    }
                }
            }


        } catch (SQLException sqe) {
            Log.e("InvstProdsActivity", "", sqe);
        }
    }

    @Override
    public void initializeView() {
        // Reads the status again instead of using the check in loadData, because here the
        // indeterminate default counts as needing a sync too.
        boolean isAppStatusUpdate = false;
        String appStatus = com.branevex.AppUtils.getStringPrefWithDefault(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_INDETERMINANT");
        // An indeterminate or pending status needs a sync from the servers first
        if ("APP_STATUS_INDETERMINANT".equalsIgnoreCase(appStatus)) {
            isAppStatusUpdate = true;
        } else {
            isAppStatusUpdate = "APP_STATUS_UPDATE".equalsIgnoreCase(appStatus);
        }

        if (isAppStatusUpdate) {
            // Cannot be dismissed, so the user must confirm the sync before anything else shows.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("Sync Investment Profile from servers")
                    .setPositiveButton(R.string.ok, new RefreshDialogListener(this));
            dialog.create().show();
        } else {
            // Without activated products the screen offers only a non-cancelable message whose OK
            // goes to ExitDialogListener.
            if (noActivatedProducts) {
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setMessage(getResources().getString(R.string.no_activated_product_msg))
                        .setPositiveButton(R.string.ok, new ExitDialogListener(this))
                        .create()
                        .show();
            } else {
                // Invested users get the static header with formatted totals and the last update
                // date, for example "dd MMM yyyy" of 5 Mar, or today's date when no account had
                // one.
                if (isInvested) {
                    titleViewPager.setVisibility(View.GONE);
                    dotIndicator.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    currentAmountText.setText(com.branevex.AppUtils2.getCurrencyFormat().format(currentBankBalance));
                    investedValueText.setText(getString(R.string.invested_value_, com.branevex.AppUtils2.getCurrencyFormat().format(calculatedBalance)));
                    updatedDateText.setText(DateUtils2.formatDate(lastUpdatedDate == null ? new Date() : lastUpdatedDate, "dd MMM yyyy"));
                } else {
                    // Non-invested users get the banner pager only when the landing configuration
                    // has items; otherwise the whole header area stays hidden.
                    if (screenData != null && !screenData.getItems().isEmpty()) {
                        titleViewPager.setVisibility(View.VISIBLE);
                        dotIndicator.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                        final InvestmentPagerAdapter adapter = new InvestmentPagerAdapter(this, nmdId);
                        adapter.setItems(screenData.getItems());
                        titleViewPager.setAdapter(adapter);
                        dotIndicator.setViewPager(titleViewPager);
                        int size = adapter.getCount();
                        Handler handler = new Handler();
                        // The runnable gets the page count and the handler, and its first post
                        // comes 5000 ms after the pager is set up.
                        final PageAutoScrollRunnable mPage4Runnable = new PageAutoScrollRunnable(this, size, handler);
                        titleViewPager.addOnPageChangeListener(new ProductPageChangeListener(this));
                        handler.postDelayed(mPage4Runnable, 5000);
                    } else {
                        titleViewPager.setVisibility(View.GONE);
                        dotIndicator.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                    }
                }
                appBarLayout.setExpanded(true);

                // With no investor details the PAN form replaces the list: the phone field is
                // prefilled, each field gets its own watcher, and the button submits through
                // PanSubmitClickListener.
                if (investorDetails == null) {
                    panFillForm.setVisibility(View.VISIBLE);
                    footerContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    phoneNumberEdit.setText(phoneNumber);
                    panNumberEdit.addTextChangedListener(new PhoneNumberInputWatcher(this));
                    phoneNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
                    panFillButton.setOnClickListener(new PanSubmitClickListener(this));
                } else {
                    panFillForm.setVisibility(View.GONE);
                    footerContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // A product is listed when it is activated, or showAllProducts is on, or
                    // showEnabledProducts is on and it is enabled, or showEligibleProducts is on
                    // and it is enabled with weight above 0. So an enabled, inactive product with
                    // weight 0 appears only under the all or enabled toggles.
                    List<ViewType> items = new ArrayList<>();
                    if (groupIds.size() > 0) {
                        for (int i = 0; i < groupIds.size(); i++) {
                            List<InvestmentProduct> products = productsByGroup.get(i);
                            for (InvestmentProduct product : products) {
                                if (product.isActivated() || showAllProducts
                                        || (showEnabledProducts && product.isEnabled()) || (showEligibleProducts && product.isEnabled() && product.getWeight() > 0)) {
                                    assignedProducts.add(product);
                                    items.add(product);
                                }
                            }
                        }
                    }

                    // The summary item goes to position 0 when video KYC was attempted, or for
                    // eKYC investors whose purchases this year exceed 10000; exactly 10000 does
                    // not qualify.
                    if (!bannerDismissed) {
                        if (KycLauncher.getInstance(context).hasAttemptedVideoKyc() || (investorDetails != null && "ekyc".equalsIgnoreCase(investorDetails.getKycMode()) && yearlyInvestmentTotal > 10000)) {
                            AccountSummaryItem summaryItem = new AccountSummaryItem();
                            summaryItem.setAmount(yearlyInvestmentTotal);
                            summaryItem.setUser(currentUser);
                            summaryItem.setKycUser(kycUser);
                            summaryItem.setRemarks(investorRemarks);
                            items.add(0, summaryItem);
                        }
                    }

                    // A value of 0 requests a status update and returns before updateData, so the
                    // adapter keeps its old contents and the KYC upgrade check below is skipped; 3
                    // puts the StatusItem above any summary item.
                    panBannerType = com.branevex.AppUtils.getIntPref(context, "show_inv_pan_banner", -1);
                    if (panBannerType == 0) {
                        verifyUser();
                        return;
                    } else if (panBannerType == 3) {
                        StatusItem statusItem = new StatusItem();
                        statusItem.setStatus(panBannerType);
                        items.add(0, statusItem);
                    }

                    productsAdapter.updateData(items, accountsByProductId, investorDetails);
                }

                // Users flagged "UPGRADE_VKYC_DATA" get a KYC status update when online; offline
                // they see a non-cancelable dialog whose buttons open settings or finish, with a
                // cancel listener as well.
                boolean oldAppVkycUser = AppUtils2.getPrefBoolean(context, "UPGRADE_VKYC_DATA", false);
                if (oldAppVkycUser) {
                    if (com.branevex.AppUtils.isNetworkConnected(context)) {
                        new KycStatusUpdateTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Bundle args = new Bundle();
                        AlertMessageDialog messageDialog = new AlertMessageDialog();
                        messageDialog.setCancelable(false);
                        args.putString("message", context.getString(R.string.update_kyc_status_no_connectivity));
                        messageDialog.setArguments(args);
                        messageDialog.setNegativeListener(new OpenSettingsDialogListener(this));
                        messageDialog.setPositiveListener(new FinishDialogListener(this));
                        messageDialog.setCancelListener(new DialogDismissFinishListener(this, messageDialog));
                        messageDialog.show(getSupportFragmentManager(), "connection-dialog");
                    }
                }
            }
        }
    }

    /**
     * Builds one analytics payload and logs it through both the bundle event and the context event
     * calls. The second call gets its own copy of the bundle.
     */
    @Override
    public void logAction(String value, String status) {
        Bundle payload = new Bundle();
        payload.putString("source", getScreenName());
        // getCurrentItem is zero-based, so the first pager page is reported as 1.
        payload.putInt("Page Number", titleViewPager.getCurrentItem() + 1);
        payload.putString("Page Type", investorDetails == null ? "PAN-Form" : "IPDetails");
        payload.putBoolean("Is User Invested", isInvested);
        // Product ids are joined with ", ", for example "p1, p2"; with no listed products the key
        // is stored as null.
        if (assignedProducts != null && !assignedProducts.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (InvestmentProduct product : assignedProducts) {
                if (i > 0)
                    builder.append(", ");
                builder.append(product.getId());
                i++;
            }
            payload.putString("Investment Product Assigned", builder.toString());
        } else {
            payload.putString("Investment Product Assigned", null);
        }
        payload.putString("Destination", value);
        payload.putString("Status", status);
        com.branevex.AppUtils.logBundleEvent(context, "Green Account Proceed", payload);
        com.branevex.AppUtils.logContextEvent(context, "Green Account Proceed", new Bundle(payload));
    }

    /**
     * A null details object means the save failed; on success the screen reloads so the product
     * list replaces the PAN form.
     */
    @Override
    public void onDetailsSaved(InvestorDetails details) {
        boolean success = details != null;
        if (success) {
            initializeDataAsync();
            logAction("Post-Pan", "Success");
        } else {
            com.branevex.AppUtils.showRedToast(this, getString(R.string.something_went_again_try_later), Toast.LENGTH_LONG);
            logAction("Post-Pan", "Api Fail");
        }
    }

    @Override
    public void onDetailsSaving(InvestorDetails details) {

    }

    @Override
    public void onDetailsDeleting() {

    }

    /**
     * SHOW_IMPLICIT lets the system decline to show the keyboard when it was not explicitly
     * requested.
     */
    public void showKeyboard(EditText mPanNumberEdit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mPanNumberEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Logs the toolbar refresh and then asks the service for a fresh profile through unverifyUser.
     */
    @Override
    protected void refreshData() {
        Bundle content = new Bundle();
        content.putString("source", "Toolbar");
        logEvent("KYC Data Refresh", content);
        unverifyUser();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Acts only on RESULT_OK for request 32543 when the "next" extra is "video" in any
            // case; the string is compared only after hasExtra confirms it exists.
            if (requestCode == 32543 && data.hasExtra("next")
                    && data.getStringExtra("next").equalsIgnoreCase("video")) {
                // KYC is launched again only when no video KYC attempt is recorded yet, using the
                // loaded user's phone, email and names.
                final boolean hasVideoKyc = KycLauncher.getInstance(context).hasAttemptedVideoKyc();
                if (!hasVideoKyc) {
                    submitKycDetails(currentUser.getPhoneNumber(), currentUser.getEmail(), currentUser.getFirstName(), currentUser.getLastName());
                }
            }
        }
    }

    /**
     * Launches KYC for the loaded investor, so investorDetails must be set: it supplies the PAN
     * and, through a kyc mode of "ekyc", the last argument; the page mode comes from
     * InvestmentUtils.
     */
    private void submitKycDetails(String phoneNumber, String email, String firstName, String lastName) {
        KycLauncher launcher = KycLauncher.getInstance(context);
        String kycPageMode = InvestmentUtils.getKycPageMode(context, getConnection());

        launcher.launchKycWithName(kycPageMode, investorDetails.getPanNo(),
                phoneNumber, email, firstName,
                lastName, "ekyc".equalsIgnoreCase(investorDetails.getKycMode()));
    }

    @Override
    public void onBackPressed() {
        com.branevex.AppUtils.logBundleEvent(context, "Green Account Back", new Bundle());
        super.onBackPressed();
    }

    /**
     * Opening the FAQ and logging the action happen inside this check, so each call both shows the
     * FAQ and returns true.
     */
    @Override
    protected boolean isFaqInvAllowed() {
        startFaq("Toolbar", 1, null);
        logAction("Faq's", "Success");
        return true;
    }

    @Override
    protected boolean isFaqInvVisible() {
        return true;
    }

    /**
     * The parameter shadows the dotIndicator field, so the animation runs on whatever view the
     * caller passes, posted to the UI thread.
     */
    protected void showFilterSummary(View dotIndicator) {
        runOnUiThread(new ShakeAnimationThread(this, dotIndicator));
    }


    /**
     * A tap on the banner info requests the status update through verifyUser.
     */
    @Override
    public void onBannerInfoClicked() {
        verifyUser();
    }

    public String getNmdId() {
        return nmdId;
    }

    /**
     * Requests service type 78 with status "APP_STATUS_UPDATE", with results going to
     * statusReceiver; like unverifyUser, nothing starts while the service's static status equals
     * 1.
     */
    private void verifyUser() {
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, UpdateInvestmentDataService.class);
        intent.putExtra("receiver", statusReceiver);
        intent.putExtra("ARG_TYPE_OF_SERVICE", 78);
        intent.putExtra("arg_status", "APP_STATUS_UPDATE");

        if (UpdateInvestmentDataService.status != 1) {
            startService(intent);
        }
    }

    /**
     * Checks connectivity first and shows a toast instead of requesting anything offline. Service
     * type 80 reports back to onResult through syncReceiver.
     */
    final void openDatabaseManager() {
        if (!com.branevex.AppUtils.isNetworkConnected(context)) {
            com.branevex.utils.AppUtils.showToast(context, getResources().getString(R.string.error_no_connectivity));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SYNC, null, context, UpdateInvestmentDataService.class);
        intent.putExtra("receiver", syncReceiver);
        intent.putExtra("ARG_TYPE_OF_SERVICE", 80);
        if (UpdateInvestmentDataService.status != 1) {
            context.startService(intent);
        }
    }

    //------------For menu -----------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tester devices get the full list of extra entries; otherwise at most one cheat entry is
        // added, chosen by the first check that passes in order. The titles here must match the
        // strings compared in onOptionsItemSelected.
        if (com.branevex.AppUtils.isQaWhizTester(getConnection())) {
            menu.add("Disable Whiztester");
            menu.add("Activate Investment Products");
            menu.add("Reset-Activate IProducts");
            menu.add("Change Kyc State");
            menu.add("Insert Invst Html");
            menu.add("Show All Products");
            menu.add("Reload Scheme Data");
            menu.add("Reload Investment Product Data");
            menu.add("Make Pan Status Valid");
            menu.add("Make Pan Status Invalid");
            menu.add("Rerun AB Selection");
            menu.add("Kyc Single/Multi page");
            menu.add("Send Investment notification");
            menu.add("Repopulate Bundled Data");
            // The payment switch entry offers the mode other than the stored one and is left out
            // while the preference is unset or empty.
            String path = com.branevex.AppUtils.getStringPrefWithDefault(context, "investments.payment.page.mode", (String) null);

            if (StringUtils.isNotEmpty(path)) {
                if (path.equalsIgnoreCase("ONE_PAGE")) {
                    menu.add("Switch to 2 Page Payment");
                } else {
                    menu.add("Switch to 1 Page Payment");
                }
            }
        } else if (com.branevex.AppUtils.isCheatShowAllProducts(getConnection())) {
            menu.add("Show All Products");
        } else if (com.branevex.AppUtils.isCheatShowAllProductsEnabled(getConnection())) {
            menu.add("View/Hide All Enabled Products");
        } else if (com.branevex.AppUtils.isCheatShowAllProductsEnabledGt0(getConnection())) {
            menu.add("View/Hide Eligible Products");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are dispatched by title text, compared without regard to case, so renaming a title
        // in onCreateOptionsMenu requires the same change here.
        String titleStr = (item.getTitle() != null) ? item.getTitle().toString() : "";
        if(TextUtils.isEmpty(titleStr))
            return super.onOptionsItemSelected(item);
        // This title leads to updateFilterText, which reloads mutual fund schemes from stored
        // JSON.
        if (titleStr.equalsIgnoreCase("Reload Scheme Data")) {
            updateFilterText();
            return true;
        } else if (titleStr.equalsIgnoreCase("Send Investment notification")) {
            // Shows a notification built from the default landing metadata row; an SQL error is
            // only printed.
            try {
                NotificationMetaDataDao dao = BaseDaoFactory.getInstance().getDao(getConnection(), NotificationMetaData.class);
                NotificationMetaData nmd1 = dao.queryForId("GreenAccountDefaultEDUPagesID");
                NotificationUtils.showNotification(this, nmd1);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return true;
        } else if (titleStr.equalsIgnoreCase("Reload Investment Product Data")) {
            // This title leads to showIfscDialog, which rewrites investment products from stored
            // JSON.
            showIfscDialog();
            return true;
        } else if (titleStr.equalsIgnoreCase("Activate Investment Products")) {
            // Changes only stored product state; the screen shows the result after a later reload.
            InvestmentUtils.refreshActivatedProducts(getConnection());
            return true;
        } else if (titleStr.equalsIgnoreCase("Show All Products")) {
            // Flips the toggle and reloads so the product filter in initializeView sees the new
            // value.
            if (!showAllProducts) {
                showAllProducts = true;
            } else {
                showAllProducts = false;
            }
            initializeDataAsync();
            return true;
        } else if (titleStr.equalsIgnoreCase("Reset-Activate IProducts")) {
            // Deactivates every activated product in the table without reloading the screen.
            try {
                InvestmentProductDao dao = DaoFactory.getInvestmentProductDao(getConnection());
                List<InvestmentProduct> allProducts = dao.queryForAll();
                for (InvestmentProduct p : allProducts) {
                    if (p.isActivated()) {
                        p.setActivated(false);
                        dao.update(p);
                    }
                }
            } catch (SQLException sqe) {
                sqe.printStackTrace();
            }
            return true;
        } else if (titleStr.equalsIgnoreCase("Change Kyc State")) {
            com.branevex.utils.AppUtils.showToast(context, "Currently doing nothing");
            return true;
        } else if (titleStr.equalsIgnoreCase("Insert Invst Html")) {
            try {
                InvestmentProductDao dao = DaoFactory.getInvestmentProductDao(getConnection());
                List<InvestmentProduct> allProducts = dao.queryForAll();
                // The map is keyed by English name, so when two products share a name the spinner
                // lists both but both entries map to the later product.
                final Map<String, InvestmentProduct> productMap = new HashMap<>();
                if (allProducts != null && allProducts.size() > 0) {
                    final List<String> codeList = new ArrayList<>();
                    for (InvestmentProduct product : allProducts) {
                        codeList.add(product.getEnglishName(this));
                        productMap.put(product.getEnglishName(this), product);
                    }
                    // The dialog appears only when the table has at least one product.
                    View view = getLayoutInflater().inflate(R.layout.insert_invst_html, null);
                    final Spinner schemeSpinner = (Spinner) view.findViewById(R.id.spinner);
                    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, codeList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    schemeSpinner.setAdapter(adapter);

                    final EditText desc = (EditText) view.findViewById(R.id.html);

                    // The submit button passes the spinner, the name map, the text field and the
                    // DAO to SaveProductDescriptionListener.
                    AlertDialog.Builder dialog2 = new AlertDialog.Builder(this)
                            .setMessage(R.string.select_a_scheme)
                            .setPositiveButton(R.string.text_submit, new SaveProductDescriptionListener(this, schemeSpinner, productMap, desc, dao));
                    dialog2.setView(view);
                    dialog2.show();
                }
            } catch (SQLException sqe) {
                sqe.printStackTrace();
            }
            return true;
        } else if (titleStr.equalsIgnoreCase("Make Pan Status Valid")) {
            // Offline, the toast is shown and false is returned without starting the task.
            if (!com.branevex.AppUtils.isNetworkConnected(context)) {
                com.branevex.utils.AppUtils.showToast(context, getResources().getString(R.string.error_no_connectivity));
                return false;
            }
            // The task receives "VALID" as its only parameter; the invalid entry below passes
            // "INVALID".
            new PanStatusUpdateTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "VALID");
            return true;
        } else if (titleStr.equalsIgnoreCase("Make Pan Status Invalid")) {
            if (!com.branevex.AppUtils.isNetworkConnected(context)) {
                com.branevex.utils.AppUtils.showToast(context, getResources().getString(R.string.error_no_connectivity));
                return false;
            }
            new PanStatusUpdateTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "INVALID");
            return true;
        } else if (titleStr.equalsIgnoreCase("Switch to 1 Page Payment")) {
            // Only the preference changes here; onCreateOptionsMenu reads it to pick which switch
            // entry to offer.
            com.branevex.AppUtils.putStringPref(context, "investments.payment.page.mode", "ONE_PAGE");
            return true;
        } else if (titleStr.equalsIgnoreCase("Switch to 2 Page Payment")) {
            com.branevex.AppUtils.putStringPref(context, "investments.payment.page.mode", "TWO_PAGE");
            return true;
        } else if (titleStr.equalsIgnoreCase("Kyc Single/Multi page")) {
            // This title leads to dumpSmsAndEmail, which cycles the stored KYC page mode.
            dumpSmsAndEmail();
            return true;
        } else if (titleStr.equalsIgnoreCase("Disable Whiztester")) {
            // Sets the static sandboxOverride flag on AppUtils.
            com.branevex.AppUtils.sandboxOverride = true;
            return true;
        } else if (titleStr.equalsIgnoreCase("View/Hide Eligible Products")) {
            // Shows a toast for each state and reloads so the eligibility filter takes effect.
            if (!showEligibleProducts) {
                showEligibleProducts = true;
                com.branevex.utils.AppUtils.showToast(context, "Showing all eligible investment products");
            } else {
                showEligibleProducts = false;
                com.branevex.utils.AppUtils.showToast(context, "Hiding all eligible investment products");
            }
            initializeDataAsync();
            return true;
        } else if (titleStr.equalsIgnoreCase("View/Hide All Enabled Products")) {
            // Same pattern as the eligible toggle, but for the enabled-only filter.
            if (!showEnabledProducts) {
                showEnabledProducts = true;
                com.branevex.utils.AppUtils.showToast(context, "Showing all enabled investment products");
            } else {
                showEnabledProducts = false;
                com.branevex.utils.AppUtils.showToast(context, "Hiding all enabled investment products");
            }
            initializeDataAsync();
            return true;
        } else if (titleStr.equalsIgnoreCase("Repopulate Bundled Data")) {
            // Clears and reloads four tables from bundled JSON files.
            startIndexing();
            return true;
        }
        // Titles not matched above, including items from the base class, go to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds product, product scheme, net banking mode and mutual fund scheme tables from
     * bundled JSON. Each table has its own try block, so a failure in one is logged and the others
     * still load.
     */
    private void startIndexing() {

        try {
            final InvestmentProductDao productDao = BaseDaoFactory.getInstance().getDao(getConnection(), InvestmentProduct.class);
            // The snapshot must be taken before the table is cleared, or the activation flags
            // restored below would be lost.
            final List<InvestmentProduct> productList = productDao.queryForAll();
            TableUtils.clearTable(getConnection(), InvestmentProduct.class);
            EncryptedJsonLoader.loadList("InvstProdsActivity", productDao, context, "investment_product.json", InvestmentProduct.class);
            // Keep the activation state of products across the reload
            for (InvestmentProduct product : productList) {
                if (product.isActivated()) {
                    // Matches old and new rows by code; an activated product whose code is missing
                    // from the new data loses its activation.
                    final InvestmentProduct storedProduct = productDao.getForCode(product.getCode());
                    if (storedProduct != null) {
                        storedProduct.setActivated(true);
                        productDao.update(storedProduct);
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("InvstProdsActivity", "error importing the investment products JSON", exception);
        }

        try {
            TableUtils.clearTable(getConnection(), InvestmentProductScheme.class);
            final InvestmentProductSchemeDao productSchemeDao = BaseDaoFactory.getInstance().getDao(getConnection(), InvestmentProductScheme.class);
            EncryptedJsonLoader.loadList("InvstProdsActivity", productSchemeDao, context, "investment_product_scheme.json", InvestmentProductScheme.class);
        } catch (Exception exception) {
            Log.e("InvstProdsActivity", "error importing the investment product scheme JSON", exception);
        }
        try {
            TableUtils.clearTable(getConnection(), InvestorPaymentModeNetBanking.class);
            final InvestorPaymentModeNetbankingDao paymentModeNetbankingDao
                    = BaseDaoFactory.getInstance().getDao(getConnection(), InvestorPaymentModeNetBanking.class);
            EncryptedJsonLoader.loadList("InvstProdsActivity", paymentModeNetbankingDao, context, "investor_payment_mode_net_banking.json", InvestorPaymentModeNetBanking.class);
        } catch (Exception exception) {
            Log.e("InvstProdsActivity", "error importing the InvestorPaymentModeNetBanking assets JSON", exception);
        }

        try {
            TableUtils.clearTable(getConnection(), MutualFundScheme.class);
            final MutualFundSchemeDao mutualFundSchemeDao
                    = BaseDaoFactory.getInstance().getDao(getConnection(), MutualFundScheme.class);
            EncryptedJsonLoader.loadList("InvstProdsActivity", mutualFundSchemeDao, context, "mutual_fund_scheme.json", MutualFundScheme.class);
        } catch (Exception exception) {
            Log.e("InvstProdsActivity", "error importing the MutualFundScheme assets JSON", exception);
        }
    }

    private void dumpSmsAndEmail() {
        // Cycles the stored KYC page mode: unset or empty takes the computed mode, "SINGLE_PAGE"
        // becomes "MULTI_PAGE", and any other value becomes "SINGLE_PAGE".
        String path = com.branevex.AppUtils.getStringPrefWithDefault(context, "pref.kyc.page.mode", (String) null);
        if (StringUtils.isEmpty(path)) {
            final String kycMode = InvestmentUtils.getKycPageMode(context, getConnection());
            com.branevex.AppUtils.putStringPref(context, "pref.kyc.page.mode", kycMode);
        } else if (path.equalsIgnoreCase("SINGLE_PAGE")) {
            com.branevex.AppUtils.putStringPref(context, "pref.kyc.page.mode", "MULTI_PAGE");
        } else {
            com.branevex.AppUtils.putStringPref(context, "pref.kyc.page.mode", "SINGLE_PAGE");
        }
        // Reads the preference back so the toast shows what was actually stored.
        path = com.branevex.AppUtils.getStringPrefWithDefault(context, "pref.kyc.page.mode", (String) null);
        com.branevex.utils.AppUtils.showToast(context, "Page Mode Set to: " + path);
    }

    /**
     * Writes every mutual fund scheme loaded from the stored JSON with createOrUpdate, so rows
     * missing from the file remain; any failure is logged.
     */
    private void updateFilterText() {
        try {
            MutualFundScheme[] itemArray = SecureKeyStore.load(storage, "mutual_fund_scheme.json", MutualFundScheme[].class);
            if (itemArray != null) {
                final MutualFundSchemeDao dao = DaoFactory.getMutualFundSchemeDao(getConnection());
                for (MutualFundScheme scheme : itemArray) {
                    dao.createOrUpdate(scheme);
                }
            }
        } catch (Exception e) {
            Log.e("InvstProdsActivity", "error reloading the mutual fund scheme data", e);
        }
    }

    public void showIfscDialog() {
        try {
            // A null result from the load leaves the table untouched.
            InvestmentProduct[] itemArray = SecureKeyStore.load(storage, "investment_product.json", InvestmentProduct[].class);
            if (itemArray != null) {
                final InvestmentProductDao dao = DaoFactory.getInvestmentProductDao(getConnection());
                for (InvestmentProduct scheme : itemArray) {
                    // Looks up the row already stored with the same id and passes it to copy
                    // before the loaded product is written back with createOrUpdate.
                    final InvestmentProduct bundledProduct = dao.queryForId(scheme.getId());
                    if (bundledProduct != null) {
                        scheme.copy(bundledProduct);
                    }
                    dao.createOrUpdate(scheme);
                }
            }
        } catch (Exception e) {
            Log.e("InvstProdsActivity", "error reloading the investment product data", e);
        }
    }
}
