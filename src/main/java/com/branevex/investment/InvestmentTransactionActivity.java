/*
 * Shows one investment account's summary header and its transaction history, and keeps that local
 * view in step with a background sync service. setUpViews wires the list, the refresh gesture and
 * the result receiver, and reads the product group or account id from the intent. loadData fills
 * the shared fields (account, product, filtered transactions, folio, SIP state, upcoming bill)
 * from the database. initializeView then turns those fields into the header, the list rows and one
 * of the SIP cards. A pending refresh starts UpdateInvestmentDataService, whose result codes
 * arrive in onResult and lead to verifyUser, which empties the list and calls initializeDataAsync.
 */
package com.branevex.investment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.EditSIPBillerActivity;
import com.branevex.cache.DataCache2;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.InvestItem;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestmentTxnHeader;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.dialogs.AddSipBillerDialogFragment;
import com.branevex.investment.netio.InvestmentDataReceiver;
import com.branevex.investment.netio.ResultCallback;
import com.branevex.investment.netio.UpdateInvestmentDataService;
import com.branevex.transactions.InvestmentTxnAdapter;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.SpacingItemDecoration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Serves as both the pull-to-refresh listener and the callback for sync results, so both paths end
 * in unverifyUser or verifyUser.
 */
public class InvestmentTransactionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UserAccount userAccount;
    /**
     * Date shown in the header: the scheme's latest NAV date, or else its modification date. It is
     * null when no scheme is linked, and the header then falls back to the current time.
     */
    private Date navDate;
    /**
     * Folio from the first RTA_SUCCESS row met in loadData. It is never cleared between loads, so
     * once it is set the loop's empty check keeps it.
     */
    private String folioNo;

    private InvestmentTxnHeader txnHeader;
    private TextView sipDaysView;
    private TextView sipDetailsView;
    private TextView productNameView;
    private CardView setSipReminderContainer;
    private CardView paySipReminderContainer;

    private String productTitle;
    private MutualFundScheme mutualFundScheme;
    private InvestmentProduct investmentProduct;
    private double latestNav;

    /**
     * Rows kept from the last load. The first DAO row is always kept; later rows are kept only for
     * purchase or redemption types with a submitted, paid or RTA status. Index 0 feeds the header
     * and the tester menu item, so its position matters before sorting.
     */
    private List<MutualFundSchemeTransaction> transactions = new ArrayList<MutualFundSchemeTransaction>();
    /**
     * Backing list handed to the adapter by reference, with the header first and then the
     * transactions. It is cleared in loadData and openDatabaseManager and appended to in
     * showIfscDialog, so it must be cleared before every rebuild or rows repeat.
     */
    private List<InvestItem> items = new ArrayList<InvestItem>();
    private InvestmentTxnAdapter adapter;
    private InvestmentDataReceiver dataReceiver;
    private Date currentDate = new Date();

    private String accountId;
    private String groupId;
    private String productGroupId;

    /**
     * False when the account has no biller row; this chooses between the set-reminder card and the
     * pay-reminder card.
     */
    private boolean hasSip = true;
    /**
     * Set by setUpViews and onNewIntent so that the next initializeView starts one sync. It is
     * reset at the end of initializeView, so reloads caused by sync results do not start another
     * sync in a loop.
     */
    private boolean refreshPending;

    /**
     * Latest active bill of the first biller, kept only when it falls inside the seven-day window;
     * reset to null on each load.
     */
    private UserBill upcomingBill = null;
    private AddSipBillerDialogFragment sipDialog;
    /**
     * Set when the intent reports a paid first or new-scheme purchase; it enables the delayed
     * reminder prompt in initializeView.
     */
    private boolean firstPurchase = false;
    /**
     * Amount prefilled into the SIP dialog. -1 means none was found, and the dialog then offers
     * 5000.0. loadData does not reset it.
     */
    private double txnAmount = -1;

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_investment_transaction);

        sipDaysView = (TextView) findViewById(R.id.sip_days);
        sipDetailsView = (TextView) findViewById(R.id.sip_details);
        productNameView = (TextView) findViewById(R.id.product_name);
        setSipReminderContainer = (CardView) findViewById(R.id.set_sip_reminder_container);
        paySipReminderContainer = (CardView) findViewById(R.id.pay_sip_reminder_container);

        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview_invest_detail);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_inv_txn);
        swipeRefreshLayout.setColorSchemeResources(R.color.branevex_primary_color, R.color.branevex_primary_dark_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);

        adapter = new InvestmentTxnAdapter(this, items);
        recyclerView.setAdapter(adapter);

        this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.list_item_margin));

        // The receiver is put into every service intent, and its listener is this activity, so
        // service results come back through onResult.
        dataReceiver = new InvestmentDataReceiver(new Handler());
        dataReceiver.setListener(this);

        // A product group id, which loadData resolves to the active product's account, takes
        // priority over the direct account id.
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                productGroupId = getIntent().getExtras().getString("product_group_id");
            }

            if(getIntent().hasExtra("ARG_PRODUCT_ACCOUNT_ID")){
                accountId = getIntent().getStringExtra("ARG_PRODUCT_ACCOUNT_ID");
            }
            // The status message needs both extras; a status without a type is ignored.
            if(getIntent().hasExtra("ARG_TXN_STATUS") && getIntent().hasExtra("ARG_TXN_TYPE")) {
                String txnStatus = getIntent().getStringExtra("ARG_TXN_STATUS");
                String productTxnType = getIntent().getStringExtra("ARG_TXN_TYPE");
                showTxnStatusMessage(txnStatus, productTxnType);
            }
        }

        // Makes the first initializeView start a sync.
        refreshPending = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent only flags a refresh and shows its message. Its account extras are not
        // read, so the screen keeps its current account.
        refreshPending = true;
        if(intent != null && intent.hasExtra("ARG_TXN_STATUS") && intent.hasExtra("ARG_TXN_TYPE")){
            String txnStatus = intent.getStringExtra("ARG_TXN_STATUS");
            String productTxnType = intent.getStringExtra("ARG_TXN_TYPE");
            showTxnStatusMessage(txnStatus, productTxnType);
        }
    }

    @Override
    public void onBackPressed() {
        // The analytics bundle gets the product name and code only if a load has already resolved
        // them.
        Bundle b = new Bundle();
        if (userAccount != null) {
            b.putString("Investment Product", DataCache2.getInstance(this).translateDefault(userAccount.getProductName()));
        }
        if (investmentProduct != null) {
            b.putString("Investment Product Code", investmentProduct.getCode());
        }
        AppUtils.logBundleEvent(this.context, "Green Account All transaction Back", b);

        super.onBackPressed();
    }

    /**
     * Picks a message from the status and type pair; pairs not listed leave name empty, and
     * nothing is shown. For example, PAYMENT_SUCCESS with REDEMPTION shows nothing, while
     * SUBMIT_SUCCESS or SUBMIT_SUCCESS_NORMAL with REDEMPTION both show the redeem alert.
     */
    private void showTxnStatusMessage(String txnStatus, String productTxnType){
        if(!StringUtils.isEmpty(txnStatus)){
            String name = "";
            switch (txnStatus){
                case "PAYMENT_ABORTED" :
                    name = getString(R.string.payment_aborted);
                    break;
                case "PAYMENT_SUCCESS" :
                    // Both first-purchase types set firstPurchase and broadcast the
                    // com.branevex.MFST_SUCCESS action.
                    if("PURCHASE_NEW".equalsIgnoreCase(productTxnType) || "PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(productTxnType)){
                        name = getString(R.string.msg_first_purchase_alert);
                        firstPurchase = true;

                        Intent i = new Intent("com.branevex.MFST_SUCCESS");
                        this.context.sendBroadcast(i);
                    }
                    break;
                case "SUBMIT_SUCCESS" :
                    if("REDEMPTION".equalsIgnoreCase(productTxnType)) {
                        name = getString(R.string.msg_first_redeem_alert);
                    }
                    break;
                case "SUBMIT_SUCCESS_INSTA" :
                    if("REDEMPTION_INSTA".equalsIgnoreCase(productTxnType)) {
                        name = getString(R.string.msg_insta_redeem_alert);
                    }
                    break;
                case "SUBMIT_SUCCESS_NORMAL" :
                    if("REDEMPTION".equalsIgnoreCase(productTxnType)) {
                        name = getString(R.string.msg_first_redeem_alert);
                    }
                    break;
            }

            if(StringUtils.isNotEmpty(name)){
                com.branevex.utils.AppUtils.showMessageDialog(context,name);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a test item only when AppUtils.isQaWhizTester accepts the connection;
        // onOptionsItemSelected matches that item by its title text.
        if(AppUtils.isQaWhizTester(getConnection())) {
            menu.add("Make Payment Success");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem != null && menuItem.getTitle() != null) {
            // Only the first stored transaction is touched, and only when its status is
            // PAYMENT_ABORTED. The change is written to the database, but the list is not reloaded
            // here. The item counts as handled either way.
            if (menuItem.getTitle().toString().equalsIgnoreCase("Make Payment Success")) {
                MutualFundSchemeTransaction lastTxn = transactions.isEmpty() ? null : transactions.get(0);
                if (lastTxn != null && "PAYMENT_ABORTED".equalsIgnoreCase(lastTxn.getTxnStatus())) {
                    lastTxn.setTxnStatus("PAYMENT_SUCCESS");

                    try {
                        DaoFactory.getMutualFundSchemeTransactionDao(getConnection()).update(lastTxn);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setTitle(getString(R.string.investments));

        // The bundle carries the product fields only if they were set before this runs.
        Bundle b = new Bundle();
        if (userAccount != null) {
            b.putString("Investment Product", DataCache2.getInstance(this).translateDefault(userAccount.getProductName()));
        }
        if (investmentProduct != null) {
            b.putString("Investment Product Code", investmentProduct.getCode());
        }
        AppUtils.logBundleEvent(this.context, "Green Account All transaction Page", b);

    }

    @Override
    protected void onToolBarClick() {
        super.onToolBarClick();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a connection nothing is reloaded, and every field keeps its previous value.
        ConnectionSource connectionSource = getConnection();
        if (connectionSource != null) {
            // An exception anywhere in this block ends the load at that step and is only logged,
            // so fields set after that step keep their earlier values.
            try {
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
                InvestmentProductSchemeDao investmentProductSchemeDao = DaoFactory.getInvestmentProductSchemeDao(connectionSource);
                InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(connectionSource);
                MutualFundSchemeTxnDao mutualFundSchemeTransactionDao = DaoFactory.getMutualFundSchemeTransactionDao(connectionSource);

                // Lists and the bill are reset first, so a reload never appends to old rows.
                items.clear();
                transactions.clear();
                upcomingBill = null;

                // Group path: the group's active product decides the account and overwrites
                // accountId, so the intent's account id is ignored when both are given.
                if (StringUtils.isNotEmpty(productGroupId)) {
                    InvestmentProduct investmentProduct = investmentProductDao.getActivateProductInGroup(productGroupId);
                    if (investmentProduct != null) {
                        userAccount = userAccountDao.getInvestmentAccount(investmentProduct.getId());
                        if (userAccount != null) {
                            groupId = productGroupId;
                            accountId = userAccount.getId();
                        }
                    }
                }

                // Fallback path: with no account yet, it is looked up by accountId and the group
                // comes from its product. onResult nulls userAccount before a reload so that this
                // lookup runs again when there is no group id.
                if (userAccount == null) {
                    userAccount = userAccountDao.queryForId(accountId);
                    if (userAccount != null) {
                        InvestmentProduct investmentProduct = investmentProductDao.queryForId(userAccount.getProductId());
                        if (investmentProduct != null) {
                            groupId = investmentProduct.getGroupId();
                        }
                    }
                }

                List<MutualFundSchemeTransaction> txns = mutualFundSchemeTransactionDao.getAllForProduct(accountId);
                if (txns != null && !txns.isEmpty()) {
                    // Row 0 is treated as the latest. It always goes into transactions, and its
                    // amount is used for the SIP default whenever it succeeded, whatever its type.
                    MutualFundSchemeTransaction lastTxn = txns.get(0);

                    if ("RTA_SUCCESS".equalsIgnoreCase(lastTxn.getTxnStatus())) {
                        folioNo = lastTxn.getFolioNo();
                    }


                    if("RTA_SUCCESS".equalsIgnoreCase(lastTxn.getTxnStatus()) || "PAYMENT_SUCCESS".equalsIgnoreCase(lastTxn.getTxnStatus())){
                        txnAmount = lastTxn.getAmount();
                    }

                    transactions.add(lastTxn);
                    for (int i = 1; i < txns.size(); i++) {
                        MutualFundSchemeTransaction txn = txns.get(i);
                        String type = txn.getTxnType();
                        String status = txn.getTxnStatus();

                        // Later rows set the amount only while none is known and only for
                        // successful purchases. Example, starting from -1: row 0 is
                        // PAYMENT_ABORTED, row 1 is REDEMPTION with RTA_SUCCESS, and row 2 is
                        // PURCHASE_NEW with PAYMENT_SUCCESS for 2000, which gives txnAmount 2000.
                        if(txnAmount == -1 && ("PURCHASE_SUBSEQUENT".equalsIgnoreCase(type) || "PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(type) || "PURCHASE_NEW".equalsIgnoreCase(type)) && ("RTA_SUCCESS".equalsIgnoreCase(status) || "PAYMENT_SUCCESS".equalsIgnoreCase(status))){
                            txnAmount = txn.getAmount();
                        }

                        if ("RTA_SUCCESS".equalsIgnoreCase(status) && StringUtils.isEmpty(folioNo)) {
                            folioNo = txn.getFolioNo();
                        }

                        // Keeps purchase and redemption rows whose status is submitted, paid, RTA
                        // success or RTA failed; aborted rows and other types are dropped.
                        if(("PURCHASE_SUBSEQUENT".equalsIgnoreCase(type) || "PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(type) || "PURCHASE_NEW".equalsIgnoreCase(type) || "REDEMPTION".equalsIgnoreCase(type) || "REDEMPTION_INSTA".equalsIgnoreCase(type)) &&
                                ("SUBMIT_SUCCESS".equalsIgnoreCase(status) || "SUBMIT_SUCCESS_INSTA".equalsIgnoreCase(status)
                                        || "SUBMIT_SUCCESS_NORMAL".equalsIgnoreCase(status)
                                        || "RTA_SUCCESS".equalsIgnoreCase(status)
                                        || "PAYMENT_SUCCESS".equalsIgnoreCase(status)
                                        || "RTA_FAILED".equalsIgnoreCase(status))) {
                            transactions.add(txn);
                        }
                    }

                }

                this.productTitle = DataCache2.getInstance(this).translate(userAccount.getProductName());
                // The product is read again from the account's product id, so it replaces the
                // field whichever path found the account.
                investmentProduct = investmentProductDao.queryForId(userAccount.getProductId());

                List<InvestmentProductScheme> investmentProductSchemes = investmentProductSchemeDao.getSchemesForProduct(investmentProduct.getId());
                // Only the product's first scheme supplies NAV data.
                InvestmentProductScheme investmentProductScheme = investmentProductSchemes.size() > 0 ? investmentProductSchemes.get(0) : null;

                if (investmentProductScheme != null) {
                    mutualFundScheme = DaoFactory.getMutualFundSchemeDao(connectionSource).queryForId(investmentProductScheme.getSchemeId());
                    // A missing scheme row gives a NAV of 0.0 and no date.
                    this.latestNav = mutualFundScheme != null ? mutualFundScheme.getLatestNav().doubleValue() : 0.0;
                    this.navDate = mutualFundScheme != null ? (mutualFundScheme.getLatestNavDate() != null ? mutualFundScheme.getLatestNavDate() : mutualFundScheme.getDateModified()) : null;
                }

                if(userAccount != null) {
                    // Any biller row for the account means a SIP exists; only the first biller's
                    // latest bill is checked.
                    List<UserBiller> userBillers = DaoFactory.getUserBillerDao(connectionSource).queryForEq("account_id", userAccount.getId());
                    if (userBillers.isEmpty()) {
                        this.hasSip = false;
                    } else {
                        this.hasSip = true;
                        UserBiller userBiller = userBillers.get(0);

                        UserBill userBill = DaoFactory.getUserBillDao(connectionSource).getLatestBill(userBiller.getId());
                        if (userBill != null && UserBill.STATUS_ACTIVE == userBill.getStatus()) {
                            // The window is set by DateUtils2.isBefore against now plus seven
                            // days, and applies only to a bill whose status is STATUS_ACTIVE.
                            Date after7Days = DateUtils2.addDays(new Date(), 7);
                            if (DateUtils2.isBefore(userBill.getDueDate(), after7Days)) {
                                upcomingBill = userBill;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("WhizLib", "Error getting Txns : ", e);
            }

        }
    }

    @Override
    public void initializeView() {
        super.initializeView();

        // Runs once for each pending refresh: it puts the adapter in its updating state and starts
        // the sync service.
        if(refreshPending) {
            adapter.setUpdating(true);
            unverifyUser();
        }

        // Without a loaded account and product nothing else can be drawn. The flag is still
        // cleared, so the sync is not started again.
        if (userAccount == null || investmentProduct == null) {
            refreshPending = false;
            return;
        }

        // Builds the header and rows into items, which relies on loadData having cleared items.
        showIfscDialog();
        setTitle(productTitle);

        // Both cards are hidden first, so only the one chosen below ends up visible.
        paySipReminderContainer.setVisibility(View.GONE);
        setSipReminderContainer.setVisibility(View.GONE);

        if(!hasSip){

            setSipReminderContainer.setVisibility(View.VISIBLE);

            setSipReminderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSipReminderDialog(true);
                }
            });

            // The automatic prompt runs only after a first purchase, and only while the
            // per-account preference sip_reminder_shown_ plus the account id is false. It is
            // posted on the card with a 5000 ms delay through TransactionRefreshRunnable.
            if(firstPurchase && !AppUtils.getBoolPref(this, "sip_reminder_shown_" + userAccount.getId(), false)) {
                setSipReminderContainer.postDelayed(new TransactionRefreshRunnable(this), 5000L);
            }
        } else if(upcomingBill != null) {
            paySipReminderContainer.setVisibility(View.VISIBLE);

            productNameView.setText(investmentProduct.getLangDisplayTitle(this) + " - " + investmentProduct.getLangDisplaySubtitle(this));
            sipDetailsView.setText(getString(R.string.sip_reminder_details, AppUtils.getPrimaryNumberFormat().format(upcomingBill.getTotalAmount()), DateUtils2.formatDate(upcomingBill.getDueDate(), "dd MMM yyyy")));

            Date currentTime = new Date();
            // Hours until the due date, truncated toward zero. Due in 50 h gives 2 days left; due
            // in 30 h gives 1 and reads due today; 30 minutes overdue truncates to 0 h and still
            // reads due today. The overdue text appears only after at least one full hour has
            // passed.
            long diff = ((upcomingBill.getDueDate().getTime() - currentTime.getTime()) / (1000 * 3600));
            if(diff >= 0) {
                long daysLeft = (diff / 24);
                if (daysLeft <= 1){
                    sipDaysView.setText(R.string.sip_reminder_due_today);
                } else {
                    sipDaysView.setText(getString(R.string.sip_reminder_x_days_left, daysLeft));
                }
            } else {
                sipDaysView.setText(R.string.sip_reminder_overdue);
            }

            // Opens the SIP editor with request code 911, which onActivityResult handles.
            paySipReminderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("Action", "Clicked");
                    b.putString("source", InvestmentTransactionActivity.class.getSimpleName());
                    AppUtils.logBundleEvent(InvestmentTransactionActivity.this, "Edit SIP", b);

                    Intent i = new Intent(InvestmentTransactionActivity.this, EditSIPBillerActivity.class);
                    i.putExtra("biller_id", upcomingBill.getUserBillerId());
                    i.putExtra("source", InvestmentTransactionActivity.class.getSimpleName());
                    startActivityForResult(i,911);
                }
            });
        }
        refreshPending = false;
    }

    /**
     * Logs the same Edit SIP event and opens the same editor as the pay card's click. It reads
     * upcomingBill, so that field must be set.
     */
    protected void onLoadFailed(){
        Bundle b = new Bundle();
        b.putString("Action", "Clicked");
        b.putString("source", InvestmentTransactionActivity.class.getSimpleName());
        AppUtils.logBundleEvent(this, "Edit SIP", b);

        Intent i = new Intent(this, EditSIPBillerActivity.class);
        i.putExtra("biller_id", upcomingBill.getUserBillerId());
        i.putExtra("source", InvestmentTransactionActivity.class.getSimpleName());
        startActivityForResult(i, 911);
    }

    protected void showSipReminderDialog(boolean fromClick){
        // A dialog that is still attached is left alone, so repeated calls do not stack dialogs.
        if(sipDialog == null || !sipDialog.isAdded()) {
            Bundle b = new Bundle();

            if(fromClick){
                b.putString("Action", "Clicked");
            } else {
                b.putString("Action", "Payment");
            }
            b.putString("source", InvestmentTransactionActivity.class.getSimpleName());
            AppUtils.logBundleEvent(this, "SIP Reminder", b);

            Bundle args = new Bundle();
            args.putString("INVESTMENT_PRODUCT_ACCOUNT_ID", userAccount.getId());

            // If no successful purchase was found, txnAmount stays at -1 and 5000.0 is offered; a
            // found amount such as 2000 is offered as it is.
            double amount = (txnAmount > 0) ? txnAmount : 5000.0;
            args.putDouble("amount", amount);

            this.sipDialog = new AddSipBillerDialogFragment();
            sipDialog.setArguments(args);
            // The dialog is not cancelable, so it closes only through its own actions.
            sipDialog.setCancelable(false);
            sipDialog.show(getSupportFragmentManager(), "add-sip-dialog");
        }
    }

    private void showIfscDialog() {
        if (recyclerView != null) {

            // The header reads the first row as loaded, before the date sort below reorders the
            // list.
            MutualFundSchemeTransaction lastTxn = null;

            if (!transactions.isEmpty()) {
                lastTxn = transactions.get(0);
            }

            this.txnHeader = new InvestmentTxnHeader();
            // Amount starts at 0 and is set to the account balance after the rows are added.
            txnHeader.setAmount(0.0);
            Date date = navDate != null ? navDate : new Date();
            txnHeader.setCurrentDate(date);

            // plan desc
            txnHeader.setPlanDesc(investmentProduct.getLangDisplayTitle(this) + " - " + investmentProduct.getLangDisplaySubtitle(this));

            // Annualised returns are scaled to a percentage only when the product shows XIRR;
            // otherwise the value is 0.
            double returns = investmentProduct.isShowXirr() ? userAccount.getAnnualisedReturns() * 100 : 0.0;


            // For group MVLIQUID1, a percentage outside the open range 7 to 9 is replaced by 0.
            // Example: 0.08 becomes 8.0 and is shown; 0.095 becomes 9.5 and is shown as 0.
            if("MVLIQUID1".equalsIgnoreCase(investmentProduct.getGroupId())){
                txnHeader.setReturns(returns > 7.0 && returns < 9.0 ? returns : 0.0);
            } else {
                txnHeader.setReturns(returns);
            }

            txnHeader.setInvestmentAccount(this.userAccount);
            txnHeader.setNavAllocated(lastTxn != null ? lastTxn.getNav() : 0.0);
            txnHeader.setUnitsAllocated(lastTxn != null ? lastTxn.getTradedUnits() : 0.0);
            txnHeader.setSchemeName(DataCache2.getInstance(this).translate(userAccount.getProductName()));
            txnHeader.setLastTxnStatus(lastTxn != null ? lastTxn.getTxnStatus() : null);
            txnHeader.setLastTxnType(lastTxn != null ? lastTxn.getTxnType() : null);
            txnHeader.setFolioNo(this.folioNo);
            txnHeader.setInvestmentProduct(investmentProduct);

            items.add(txnHeader);

            double closingBalance = userAccount.getBankBalanceAsOfNow();
            // TransactionDateComparator sets the order of the rows.
            Collections.sort(transactions, new TransactionDateComparator(this));

            // Rows are appended in sorted order up to and including the first PURCHASE_NEW; any
            // rows after it are left out.
            for (MutualFundSchemeTransaction transaction : transactions) {
                items.add(transaction);
                if ("PURCHASE_NEW".equalsIgnoreCase(transaction.getTxnType())) {
                    // ignore all further transactions
                    break;
                }
            }

            txnHeader.setAmount(closingBalance);
            // The header is marked provisional when the account has any nonzero adjusted credit or
            // adjusted debit.
            txnHeader.setProvisional(userAccount.getAdjustedCredit() != 0.0 || userAccount.getAdjustedDebit() != 0.0);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes straight to the sync start, without setting the adapter's updating
        // flag.
        unverifyUser();
    }

    private void unverifyUser() {
        // When offline, a toast is shown and the screen reloads from the local database instead,
        // which also stops the spinner.
        if (!AppUtils.isNetworkConnected(context)) {
            com.branevex.utils.AppUtils.showToast(context, getResources().getString(R.string.error_no_connectivity));
            verifyUser();
        } else {
            Intent intent = new Intent(Intent.ACTION_SYNC, null, this, UpdateInvestmentDataService.class);
            intent.putExtra("receiver", dataReceiver);
            // Service type 78 and the active app status travel as extras for the service to read.
            intent.putExtra("ARG_TYPE_OF_SERVICE", 78);
            intent.putExtra("arg_status", "APP_STATUS_ACTIVE");
            // status 1 means an update is already running
            if (UpdateInvestmentDataService.status != 1) {
                startService(intent);
            }
        }
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
        // Code 1 only shows the updating snackbar. Codes 2 and 3 reload from the database, and 2
        // also drops userAccount so that loadData resolves it again.
        switch (resultCode) {
            case 1:
                com.branevex.utils.AppUtils.showSnackbar(swipeRefreshLayout, getString(R.string.msg_txn_updating), -1);
                break;
            case 2:
                if (swipeRefreshLayout != null) {
                    com.branevex.utils.AppUtils.showSnackbar(swipeRefreshLayout, getString(R.string.success), -1);
                }
                userAccount = null;
                verifyUser();
                break;
            case 3:
                if (swipeRefreshLayout != null) {
                    com.branevex.utils.AppUtils.showSnackbar(swipeRefreshLayout, getString(R.string.error_no_connectivity), -1);
                }
                verifyUser();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK reload. Code 911 comes from the SIP editor opened here, and
        // 901 is handled the same way with a different message.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 901:
                    if (swipeRefreshLayout != null) {
                        com.branevex.utils.AppUtils.showSnackbar(swipeRefreshLayout, getString(R.string.sip_reminder_added), -1);
                    }
                    verifyUser();
                    break;
                case 911 :
                    if (swipeRefreshLayout != null) {
                        com.branevex.utils.AppUtils.showSnackbar(swipeRefreshLayout, getString(R.string.sip_reminder_edited), -1);
                    }
                    verifyUser();
                    break;
            }
        }
    }

    /**
     * Ends the refresh UI, empties the list and starts the inherited asynchronous initialization.
     */
    private void verifyUser() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.setUpdating(false);
        openDatabaseManager();
        initializeDataAsync();
    }

    private void openDatabaseManager() {
        // Emptying items and notifying the adapter at once keeps stale rows off the screen while
        // data reloads.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public UserAccount onBannerInfoClicked() {
        return this.userAccount;
    }

    @Override
    protected boolean isSocialShareVisible() {
        return true;
    }

    @Override
    protected boolean isSocialShareAllowed() {
        // Each query of this flag also calls share(true).
        share(true);
        return true;
    }
}
