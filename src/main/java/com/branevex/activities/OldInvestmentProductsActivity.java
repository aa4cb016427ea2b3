/*
 * Shows the investment products screen. loadData reads products, investment accounts, investor
 * details and this year's purchase total from the local database, and initializeView turns that
 * state into cards in container: an account card where an account exists for a product, and a
 * product card otherwise. The grouped product lists, the account map and the flags are shared
 * between those two methods, so initializeView only reflects what the last loadData stored.
 * Refreshes start UpdateInvestmentDataService, whose results return through syncReceiver to
 * onResult, where result code 2 reloads the screen. A tester menu, chosen by flags from AppUtils,
 * toggles filters and preferences and reloads product and scheme rows from JSON in storage.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.KycLauncher;
import com.branevex.R;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.dialogs.ProductTourDialogFragment;
import com.branevex.fragments.KycStatusFragment;
import com.branevex.investment.netio.InvestmentDataReceiver;
import com.branevex.investment.netio.ResultCallback;
import com.branevex.investment.netio.UpdateInvestmentDataService;
import com.branevex.tasks.KycStatusUpdateTask;
import com.branevex.utils.DatePeriodFormatter;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import com.branevex.utils.XmlViewInflater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that lists investment products and the user's investment accounts, and reports service
 * results through its own onResult.
 */
@Deprecated
public class OldInvestmentProductsActivity extends BaseActivity implements ResultCallback {
    /**
     * Listener for statusReceiver. It is built in the constructor so that it already exists when
     * onCreate attaches it.
     */
    private ResultCallback resultListener;

    /**
     * Carries the results of the status update started by unverifyUser to resultListener, not to
     * this activity.
     */
    private InvestmentDataReceiver statusReceiver;
    /**
     * Carries the results of the sync started by dumpSharedPrefs to this activity's onResult.
     */
    private InvestmentDataReceiver syncReceiver;

    LinearLayout container;
    /**
     * Parallel to productsByGroup: groupIds.get(i) is the group whose products are
     * productsByGroup.get(i). Both are cleared and refilled together in loadData.
     */
    List<String> groupIds = new ArrayList<String>();
    List<List<InvestmentProduct>> productsByGroup = new ArrayList<List<InvestmentProduct>>();
    /**
     * Investment accounts keyed by product id. It stays empty when loadData skips accounts, and a
     * later account with the same product id replaces an earlier one.
     */
    Map<String, UserAccount> accountsByProductId = new HashMap<String, UserAccount>();
    private InvestorDetails investorDetails;
    private View kycStatusCard;
    private View encouragingMsgCard;
    /**
     * Cleared together with container in initializeView, so no entry outlives the cards that were
     * removed.
     */
    HashMap<String, WebView> webViews = new HashMap<String, WebView>();
    View panBannerView;
    /**
     * Read from the "show_inv_pan_banner" int preference, with -1 when unset. 0 starts a status
     * update, 3 shows the error banner, and any other value builds the cards.
     */
    private int panBannerMode;
    private boolean showAllProducts = false;
    /**
     * Starts true and is set to false by loadData as soon as any product is activated. While it is
     * true, initializeView shows only a blocking dialog.
     */
    private boolean noneActivated = true;

    /**
     * Sum of purchases between the start and end of the current year. initializeView compares it
     * with 10000 when deciding on the KYC card.
     */
    private double yearlyInvestmentTotal = 0;
    private boolean showEnabledOnly = false;
    private boolean showEligibleOnly = false;

    public OldInvestmentProductsActivity() {
        super();
        // Created here rather than in onCreate because statusReceiver is handed this listener
        // there.
        resultListener = new OldInvestmentProductsSyncListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.investment_products_title);

        // These lookups need the layout set in setUpViews to be in place already; otherwise
        // findViewById returns null and later uses of container fail.
        container = (LinearLayout) findViewById(R.id.container);
        syncReceiver = new InvestmentDataReceiver(new Handler());
        syncReceiver.setListener(this);
        statusReceiver = new InvestmentDataReceiver(new Handler());
        statusReceiver.setListener(resultListener);
        kycStatusCard = findViewById(R.id.kyc_status_card);
        encouragingMsgCard = findViewById(R.id.encouraging_msg_card);

        // A tour opens only when the extras hold "open_tour" and at least one of the two ids. A
        // missing id is passed on as null.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("open_tour")) {
                if (bundle.containsKey("product_id") || bundle.containsKey("product_group_id")) {
                    ProductTourDialogFragment.newInstance(bundle.getString("product_group_id"), bundle.getString("product_id"), "").show(getSupportFragmentManager(), "");
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items are matched by title, ignoring case, in onOptionsItemSelected, so every title
        // added here must stay identical to the string tested there.
        if (AppUtils.isQaWhizTester(getConnection())) {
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

            // The payment switch item appears only once the preference holds a value. ONE_PAGE
            // offers the two-page switch, and any other non-empty value offers the one-page
            // switch.
            String mode = AppUtils.getStringPrefWithDefault(context, "investments.payment.page.mode", null);
            if (StringUtils.isNotEmpty(mode)) {
                if (mode.equalsIgnoreCase("ONE_PAGE")) {
                    menu.add("Switch to 2 Page Payment");
                } else {
                    menu.add("Switch to 1 Page Payment");
                }
            }
        } else if (AppUtils.isCheatShowAllProducts(getConnection())) {
            menu.add("Show All Products");
        } else if (AppUtils.isCheatShowAllProductsEnabled(getConnection())) {
            menu.add("View/Hide All Enabled Products");
        } else if (AppUtils.isCheatShowAllProductsEnabledGt0(getConnection())) {
            menu.add("View/Hide Eligible Products");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setIcon(R.drawable.ic_green_account_white_midsize);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts UpdateInvestmentDataService with syncReceiver, so its results reach onResult. The
     * service type depends on whether loadData stored any investment accounts; the map is also
     * empty when loadData skipped accounts for an on-demand status.
     */
    private void dumpSharedPrefs() {
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, UpdateInvestmentDataService.class);
        intent.putExtra("receiver", syncReceiver);
        if (accountsByProductId.isEmpty()) {
            intent.putExtra("ARG_TYPE_OF_SERVICE", 79);
        } else {
            intent.putExtra("ARG_TYPE_OF_SERVICE", 90);
        }
        // 1 means the service is already running
        if (UpdateInvestmentDataService.status != 1) {
            startService(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false only for an unknown title, which goes to super, or for the PAN status items
        // when offline. Those return false without calling super.
        boolean value = false;

        if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Reload Scheme Data")) {
            verifyUser();
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Reload Investment Product Data")) {
            onLoadFailed();
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Activate Investment Products")) {
            InvestmentUtils.refreshActivatedProducts(getConnection());
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Show All Products")) {
            // Flips the flag and rebuilds the screen, so the next initializeView shows every
            // product whether or not it is activated.
            if (!showAllProducts) {
                showAllProducts = true;
            } else {
                showAllProducts = false;
            }
            initializeDataAsync();
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Reset-Activate IProducts")) {
            // Clears the activated flag on each activated product and writes only the rows that
            // change. A SQLException stops the loop, and rows already written stay deactivated.
            try {
                InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(getConnection());
                List<InvestmentProduct> investmentProducts = investmentProductDao.queryForAll();

                for (InvestmentProduct investmentProduct : investmentProducts) {
                    if (investmentProduct.isActivated()) {
                        investmentProduct.setActivated(false);
                        investmentProductDao.update(investmentProduct);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Change Kyc State")) {
            com.branevex.utils.AppUtils.showToast(context, "Currently doing nothing");
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Insert Invst Html")) {
            try {
                InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(getConnection());
                List<InvestmentProduct> investmentProducts = investmentProductDao.queryForAll();

                // Keyed by English name. When two products share a name the spinner lists it
                // twice, but the map keeps only the product put last.
                Map<String, InvestmentProduct> productMap = new HashMap<String, InvestmentProduct>();

                // With no products, no dialog is shown and the item still counts as handled.
                if (investmentProducts != null && investmentProducts.size() > 0) {
                    List<String> productTitles = new ArrayList<String>();
                    for (InvestmentProduct product : investmentProducts) {
                        productTitles.add(product.getEnglishName(this));
                        productMap.put(product.getEnglishName(this), product);
                    }

                    View textEntryView = getLayoutInflater().inflate(R.layout.insert_invst_html, null);

                    Spinner spinner = (Spinner) textEntryView.findViewById(R.id.spinner);

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, productTitles);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter);

                    final EditText html = (EditText) textEntryView.findViewById(R.id.html);

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                            .setMessage(R.string.select_a_scheme)
                            .setPositiveButton(R.string.text_submit, new EditProductDescriptionListener(this, spinner, productMap, html, investmentProductDao));

                    alertBuilder.setView(textEntryView);
                    alertBuilder.show();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Make Pan Status Valid")) {
            if (!AppUtils.isNetworkConnected(context)) {
                com.branevex.utils.AppUtils.showToast(context, getResources().getString(R.string.error_no_connectivity));
            } else {
                // Runs on the thread pool rather than the serial AsyncTask executor, so it does
                // not wait behind other AsyncTasks.
                new OldInvestmentProductsPanStatusTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "VALID");
                value = true;
            }
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Make Pan Status Invalid")) {
            if (!AppUtils.isNetworkConnected(context)) {
                com.branevex.utils.AppUtils.showToast(context, getResources().getString(R.string.error_no_connectivity));
            } else {
                new OldInvestmentProductsPanStatusTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "INVALID");
                value = true;
            }
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Switch to 1 Page Payment")) {
            AppUtils.putStringPref(context, "investments.payment.page.mode", "ONE_PAGE");
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Switch to 2 Page Payment")) {
            AppUtils.putStringPref(context, "investments.payment.page.mode", "TWO_PAGE");
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Kyc Single/Multi page")) {
            showIfscDialog();
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Disable Whiztester")) {
            // Sets a static flag in AppUtils. It lasts for the process, not only for this screen.
            AppUtils.sandboxOverride = true;
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("View/Hide Eligible Products")) {
            // Toggles the eligible filter. initializeView then also shows products that are
            // enabled and have a weight above 0.
            if (!showEligibleOnly) {
                showEligibleOnly = true;
                com.branevex.utils.AppUtils.showToast(context, "Showing all eligible investment products");
            } else {
                showEligibleOnly = false;
                com.branevex.utils.AppUtils.showToast(context, "Hiding all eligible investment products");
            }
            initializeDataAsync();
            value = true;
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("View/Hide All Enabled Products")) {
            // Toggles the enabled filter. initializeView then also shows every enabled product,
            // whatever its weight.
            if (!showEnabledOnly) {
                showEnabledOnly = true;
                com.branevex.utils.AppUtils.showToast(context, "Showing all enabled investment products");
            } else {
                showEnabledOnly = false;
                com.branevex.utils.AppUtils.showToast(context, "Hiding all enabled investment products");
            }
            initializeDataAsync();
            value = true;
        } else {
            value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    /**
     * Despite its name, toggles the "pref.kyc.page.mode" preference. When it is empty, the
     * preference is seeded from InvestmentUtils.getKycPageMode without toggling. After that,
     * SINGLE_PAGE becomes MULTI_PAGE and any other value becomes SINGLE_PAGE. For example, a
     * stored SINGLE_PAGE makes the toast read "Page Mode Set to: MULTI_PAGE".
     */
    private void showIfscDialog() {
        String currentValue = AppUtils.getStringPrefWithDefault(context, "pref.kyc.page.mode", null);
        if (StringUtils.isEmpty(currentValue)) {
            currentValue = InvestmentUtils.getKycPageMode(context, getConnection());
            AppUtils.putStringPref(context, "pref.kyc.page.mode", currentValue);
        } else if (currentValue.equalsIgnoreCase("SINGLE_PAGE")) {
            AppUtils.putStringPref(context, "pref.kyc.page.mode", "MULTI_PAGE");
        } else {
            AppUtils.putStringPref(context, "pref.kyc.page.mode", "SINGLE_PAGE");
        }

        // Reads the preference back so the toast shows the value that was actually stored.
        currentValue = AppUtils.getStringPrefWithDefault(context, "pref.kyc.page.mode", null);
        com.branevex.utils.AppUtils.showToast(context, "Page Mode Set to: " + currentValue);

    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.old_activity_investment_products);
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Codes other than 1, 2 and 3 are ignored. Only code 2 reloads the data, so a failure
        // (code 3) leaves the current cards on screen.
        switch (resultCode) {
            case 1:
                com.branevex.utils.AppUtils.showSnackbar(container, getString(R.string.refreshing_investment_profile), -2);
                break;
            case 2:
                com.branevex.utils.AppUtils.showSnackbar(container, getString(R.string.text_done), -1);
                initializeDataAsync();
                break;
            case 3:
                com.branevex.utils.AppUtils.showSnackbar(container, getString(R.string.network_failure), -1);
                break;
        }
    }

    @Override
    protected void loadData() {
        try {
            InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(getConnection());
            InvestorDetailsDao investorDetailsDao = DaoFactory.getInvestorDetailsDao(getConnection());
            // Products come ordered by sequence number. That order decides both the order of
            // groups and the order of products inside each group.
            List<InvestmentProduct> investmentProducts = investmentProductDao.getAllOrderedBySeqNo();
            Date date = new Date();
            DatePeriodFormatter formatter = DatePeriodFormatter.getInstance();
            // The purchase total covers the current year's start and end, as given by
            // DatePeriodFormatter.
            yearlyInvestmentTotal = InvestmentUtils.getTotalPurchaseAmount(getConnection(), formatter.periodStart("year", date), formatter.periodEnd("year", date));

            // The shared lists are cleared before refilling. A SQLException part way through
            // therefore leaves them partly filled for initializeView.
            groupIds.clear();
            productsByGroup.clear();
            accountsByProductId.clear();

            for (InvestmentProduct product : investmentProducts) {
                List<InvestmentProduct> productList;
                String groupId = product.getGroupId();
                int index = -1;

                // A linear search keeps groups in the order they first appear. For example,
                // products p1 in A, p2 in B and p3 in A give groupIds [A, B] and productsByGroup
                // [[p1, p3], [p2]].
                for (int i = 0; i < groupIds.size(); i++) {
                    if (groupId.equals(groupIds.get(i))) {
                        index = i;
                        break;
                    }
                }

                if (index > -1) {
                    productList = productsByGroup.get(index);
                } else {
                    groupIds.add(groupId);
                    productList = new ArrayList<InvestmentProduct>();
                    productsByGroup.add(productList);
                }
                productList.add(product);
                if (product.isActivated()) noneActivated = false;
            }

            // With the default APP_STATUS_INDETERMINANT, or any value other than
            // APP_STATUS_UPDATE, accounts are loaded. During an on-demand status update, the
            // account map stays empty and every visible product gets a product card.
            boolean onDemand = "APP_STATUS_UPDATE".equalsIgnoreCase(AppUtils.getStringPrefWithDefault(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_INDETERMINANT"));

            if (!onDemand) {
                List<UserAccount> accounts = DaoFactory.getUserAccountDao(getConnection()).getAllInvestmentAccounts();
                for (UserAccount account : accounts) {
                    accountsByProductId.put(account.getProductId(), account);
                    // For an account in INVEST_RETRY or NONE, a successful transaction sets the
                    // status to INVEST_ALL when its status is RTA_SUCCESS and to NONE otherwise.
                    // The change is made only on the in-memory account and is not written back
                    // here.
                    if ("INVEST_RETRY".equalsIgnoreCase(account.getOperationalStatus()) || "NONE".equalsIgnoreCase(account.getOperationalStatus())) {
                        MutualFundSchemeTransaction txn = DaoFactory.getMutualFundSchemeTransactionDao(getConnection()).getAnySuccessfulTxnForProduct(account.getId());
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
            // Only the first investor details row is used. With no rows, investorDetails keeps its
            // earlier value, which starts as null.
            List<InvestorDetails> investorDetailsList = investorDetailsDao.queryForAll();

            if (investorDetailsList != null && investorDetailsList.size() > 0) {
                investorDetails = investorDetailsList.get(0);
            }
        } catch (SQLException e) {
            Log.e("InvstProdsActivity", "", e);
        }
    }

    @Override
    public void initializeView() {
        // Both are cleared first, so repeated calls rebuild the screen instead of adding duplicate
        // cards.
        container.removeAllViews();
        webViews.clear();
        if (noneActivated) {
            // The dialog cannot be cancelled, so the user can leave it only through its OK
            // listener.
            new AlertDialog.Builder(context)
            .setCancelable(false)
                    .setMessage(getResources().getString(R.string.no_activated_product_msg))
                    .setPositiveButton(R.string.ok, new OldInvestmentProductsFinishListener(this)).create().show();
        } else {
            panBannerMode = AppUtils.getIntPref(context, "show_inv_pan_banner", -1);

            // Modes 0 and 3 build no product cards. Mode 0 only starts the status update, and mode
            // 3 adds just the error banner.
            if (panBannerMode == 0) {
                unverifyUser();
            } else if (panBannerMode == 3) {

                panBannerView = openDatabaseManager();
                if (panBannerView != null) {
                    container.addView(panBannerView);
                }
            } else {
                encouragingMsgCard.setVisibility(View.VISIBLE);
                if (groupIds.size() > 0) {
                    for (int i = 0; i < groupIds.size(); i++) {
                        for (InvestmentProduct product : productsByGroup.get(i)) {
                            // A product shows if it is activated, if all products are shown, or if
                            // one of the tester filters admits it. The eligible filter requires
                            // both isEnabled and a weight above 0.
                            if (product.isActivated() || showAllProducts || (showEnabledOnly && product.isEnabled()) || (showEligibleOnly && product.isEnabled() && product.getWeight() > 0)) {
                                UserAccount account = accountsByProductId.get(product.getId());
                                // addAccountCard always returns true, so a product with an account
                                // gets only the account card and never a product card.
                                if (account != null && addAccountCard(account, product)) {
                                    continue;
                                }
                                addProductCard(product);
                            }
                        }
                    }
                }

                // && binds tighter than ||, so the card shows if video KYC was attempted, or if
                // details exist and either the PAN is INVALID or the mode is ekyc with a yearly
                // total above 10000. A total of exactly 10000 does not qualify.
                if (KycLauncher.getInstance(context).hasAttemptedVideoKyc() ||
                        investorDetails != null && ("INVALID".equalsIgnoreCase(investorDetails.getPanStatus()) ||
                                ("ekyc".equalsIgnoreCase(investorDetails.getKycMode()) && this.yearlyInvestmentTotal > 10000))) {
                    kycStatusCard.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.kyc_status_card, new KycStatusFragment()).commit();
                } else {
                    kycStatusCard.setVisibility(View.GONE);
                }

                // When the flag is set, an online device runs the KYC status update at once.
                // Offline, a dialog that cannot be cancelled offers its three listeners.
                if (AppUtils2.getPrefBoolean(context, "UPGRADE_VKYC_DATA", false)) {
                    if (AppUtils.isNetworkConnected(context)) {
                        new KycStatusUpdateTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Bundle args = new Bundle();
                        final AlertMessageDialog connectionDialog = new AlertMessageDialog();
                        connectionDialog.setCancelable(false);
                        args.putString("message", context.getString(R.string.update_kyc_status_no_connectivity));
                        connectionDialog.setArguments(args);
                        connectionDialog.setNegativeListener(new OldInvestmentProductsSettingsListener(this));
                        connectionDialog.setCancelListener(new OldInvestmentProductsConfirmListener(this, connectionDialog));
                        connectionDialog.setPositiveListener(new OldInvestmentProductsDismissFinishListener(this));
                        connectionDialog.show(getSupportFragmentManager(), "connection-dialog");

                    }
                }
            }
        }
    }

    /**
     * The card is added to container before it is filled. Marked-up descriptions are used only for
     * English; other languages, or an empty markup, use the plain name, description and logo
     * fields.
     */
    private void addProductCard(InvestmentProduct product) {
        CardView card = (CardView) getLayoutInflater().inflate(R.layout.activity_investment_products_item, container, false);
        container.addView(card);

        LinearLayout descContainer = (LinearLayout) card.findViewById(R.id.descContainer);
        LinearLayout oldContainer = (LinearLayout) card.findViewById(R.id.oldContainer);
        String language = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();

        if (StringUtils.isNotEmpty(product.getLangMarkedupDescription(this)) && language.equals("en")) {
            // The inflater cache is reset for each card, so state from one product's markup does
            // not carry into the next.
            XmlViewInflater.resetCache();
            descContainer.setVisibility(View.VISIBLE);
            oldContainer.setVisibility(View.GONE);

            BufferedReader reader = new BufferedReader(new StringReader(product.getLangMarkedupDescription(this)));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // Process line
                    View v = XmlViewInflater.inflate(this, line, descContainer);
                    // A view that the inflater has already attached to descContainer keeps its
                    // position; any other view is appended at the end.
                    int index = descContainer.indexOfChild(v);
                    if (index > -1) {
                        descContainer.removeViewAt(index);
                        descContainer.addView(v, index);
                    } else {
                        descContainer.addView(v);
                    }
                }
            } catch (IOException e) {
                // The reader wraps an in-memory string. If it fails, the lines inflated before the
                // failure stay on the card.
                Log.e("InvstProdsActivity", "Error while parsing and rendering line to TextView", e);
            }
        } else {
            descContainer.setVisibility(View.GONE);
            oldContainer.setVisibility(View.VISIBLE);
            TextView name;
            TextView description;

            name = (TextView) card.findViewById(R.id.productName);
            description = (TextView) card.findViewById(R.id.productDescription);

            name.setText(product.getLangName(this));
            description.setText(product.getLangDescription(this));

            ImageView bankLogoView = (ImageView) card.findViewById(R.id.account_icon);
            if (bankLogoView != null) {
                String imageUrl = product.getImageUrl();
                if (StringUtils.isNotEmpty(imageUrl)) {

                    // Only http and https values are loaded as remote images. Any other value is
                    // taken as a drawable name in this package.
                    if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                        ImageLoader.getInstance().displayImage(imageUrl, bankLogoView, AppUtils.bankImageOptions);
                    } else {
                        int resource = context.getResources().getIdentifier(imageUrl, "drawable", context.getPackageName());

                        // getIdentifier returns 0 when no drawable has that name, and the icon
                        // then keeps the layout's image.
                        if (resource != 0) {
                            bankLogoView.setImageResource(resource);
                        }
                    }
                }
            }
        }

        View knowMore = card.findViewById(R.id.knowMoreBtn);
        View save = card.findViewById(R.id.saveNowBtn);

        // The save button is shown when there are no investor details, when the PAN is VALID, or
        // when video KYC was never attempted. Otherwise it keeps the layout's default visibility.
        if (investorDetails == null || "VALID".equalsIgnoreCase(investorDetails.getPanStatus()) || !KycLauncher.getInstance(this).hasAttemptedVideoKyc()) {
            save.setVisibility(View.VISIBLE);
        }

        knowMore.setOnClickListener(new OldInvestmentProductsTourClickListener(this, product));
        save.setOnClickListener(new OldInvestmentProductsSaveClickListener(this, product));
    }

    /**
     * Reuses the product card layout only as an empty CardView shell. The shell is filled with the
     * account view from OldAllAccountDetailsActivity, and clicks on that view go to the transact
     * listener.
     */
    private boolean addAccountCard(UserAccount account, InvestmentProduct product) {
        CardView card = (CardView) getLayoutInflater().inflate(R.layout.activity_investment_products_item, container, false);
        card.removeAllViews();
                View v = OldAllAccountDetailsActivity.createInvestmentAccountView(this, account, true, product);
                card.addView(v);
         container.addView(card);

        v.setOnClickListener(new OldInvestmentProductsTransactClickListener(this, account));
        return true;
    }

    /**
     * Despite its name, starts UpdateInvestmentDataService with the APP_STATUS_UPDATE status. Its
     * results go to statusReceiver and from there to resultListener, not to onResult.
     */
    final void unverifyUser() {
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, UpdateInvestmentDataService.class);
        intent.putExtra("receiver", statusReceiver);
        intent.putExtra("ARG_TYPE_OF_SERVICE", 78);
        intent.putExtra("arg_status", "APP_STATUS_UPDATE");

        if (UpdateInvestmentDataService.status != 1) {
            startService(intent);
        }
    }

    @Override
    protected boolean isRefreshVisible() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops the listener references set in onCreate before the activity is torn down.
        syncReceiver.setListener(null);
        statusReceiver.setListener(null);
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        Bundle props = new Bundle();
        props.putString("source", "Toolbar");
        logEvent("KYC Data Refresh", props);
        dumpSharedPrefs();

    }

    /**
     * Despite its name, reloads mutual fund schemes from storage, writing each with
     * createOrUpdate. A null result from the load writes nothing and shows no message.
     */
    private void verifyUser() {
        try {
            // Reloads schemes from the bundled JSON in storage. Any failure, including a parse
            // error, is logged and reported to the user.
            MutualFundScheme[] products = SecureKeyStore.load(storage, "mutual_fund_scheme.json", MutualFundScheme[].class);
            if (products != null) {
                MutualFundSchemeDao mutualFundSchemeDao = DaoFactory.getMutualFundSchemeDao(getConnection());
                for (MutualFundScheme product : products) {
                    mutualFundSchemeDao.createOrUpdate(product);
                }
            }
        } catch (Exception ign) {
            Log.e("InvstProdsActivity", "Error while reloading scheme data", ign);
            com.branevex.utils.AppUtils.showToast(context, "Reload Scheme Data failed");
        }

    }

    /**
     * Runs from the "Reload Investment Product Data" tester item.
     */
    public void onLoadFailed() {
        try {
            // Products with ids not yet stored are inserted and existing ones are updated. When a
            // stored row exists, copy is called with it before the write, and failures are
            // logged and reported to the user.
            InvestmentProduct[] products = SecureKeyStore.load(storage, "investment_product.json", InvestmentProduct[].class);

            if (products != null) {
                InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(getConnection());
                for (InvestmentProduct product : products) {
                    InvestmentProduct existing = investmentProductDao.queryForId(product.getId());
                    if (existing != null) {
                        product.copy(existing);
                    }
                    investmentProductDao.createOrUpdate(product);
                }
            }
        } catch (Exception ign) {
            Log.e("InvstProdsActivity", "Error while reloading investment product data", ign);
            com.branevex.utils.AppUtils.showToast(context, "Reload Investment Product Data failed");
        }
        
    }

    /**
     * Exposed to JavaScript running in a WebView. Such calls arrive off the UI thread, so the
     * height change is posted to the UI thread.
     */
    @JavascriptInterface
    public void resize(final String id, final float height) {
        runOnUiThread(new OldInvestmentProductsHeightRunnable(this, id, height));
    }

    /**
     * Despite its name, builds the PAN link banner. It returns null when panBannerMode is -1.
     * initializeView calls it only in mode 3, where the info icon is shown with the data-fetch
     * error text.
     */
    final View openDatabaseManager() {
        View view = null;
        if (panBannerMode != -1) {
            view = getLayoutInflater().inflate(R.layout.user_account_pan_link_banner, null, false);
            TextView textView = (TextView) view.findViewById(R.id.txv_ua_pan_banner_info);
            ImageView imageView = (ImageView) view.findViewById(R.id.imv_ua_pan_banner_info);
            imageView.setOnClickListener(new ShowBannerClickListener(this));
            if (panBannerMode == 3) {
                imageView.setVisibility(View.VISIBLE);
                textView.setText(R.string.err_fetching_inv_data);
            }

        }
        return view;
    }

    @Override
    public void onBackPressed() {
        AppUtils.logBundleEvent(context, "Green Account Back", new android.os.Bundle());
        super.onBackPressed();
    }

    /**
     * Starts the FAQ with the Toolbar source as a side effect before returning true.
     */
    @Override
    protected boolean isFaqAllowed() {
        startFaq("Toolbar", 1, null);
        return true;
    }

    @Override
    protected boolean isFaqVisible() {
        return true;
    }

    @Override
    protected boolean isSocialShareVisible() {
        return true;
    }

    /**
     * Starts sharing with share(true) as a side effect before returning true.
     */
    @Override
    protected boolean isSocialShareAllowed() {
        share(true);
        return true;
    }
}
