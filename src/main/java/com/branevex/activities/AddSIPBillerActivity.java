/*
 * Creates a recurring SIP biller for an investment account. Intent extras supply either a product
 * group id or an account id, plus an optional source and prefilled amount. loadData resolves the
 * product, its account, the cached biller and the biller type; initializeView then either shows a
 * failure message and closes the screen or fills in the form. On save, dumpSharedPrefs checks the
 * amount and date, builds a UserBiller and hands it to AddUserBillerTask on a background executor.
 * The restarted flag, set in onRestart, stops initializeView from rebuilding the form when the
 * activity comes back to the foreground.
 */
package com.branevex.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.InvestmentProductAdapter;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.tasks.AddUserBillerTask;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSIPBillerActivity extends BaseActivity {

    private static final String TAG = "AddSIPBillerActivity";
    /**
     * Every biller created here gets this monthly cycle; nothing on the screen changes it.
     */
    private String billCycle = UserBiller.SIP_CYCLE.MONTHLY.getDisplayName();
    String accountId;
    private double amount;

    private ImageView productIcon;
    TextView productNameText;
    TextView fundNameText;
    Date sipDate;

    TextView dayText;
    TextView monthText;
    TextView yearText;
    Spinner productSpinner;
    InvestmentProduct product;

    private View spinnerIndicator;
    private ProgressBar progressBar;
    private LinearLayout mainContainer;
    private View productContainer;
    private EditText amountInput;

    private String source;
    private Biller biller;
    private BillerType billerType;

    private String groupId;
    private List<InvestmentProduct> products = new ArrayList<>();
    /**
     * Filled in loadData for each product in the group that has an investment account, including
     * products left out of the list because they already have a biller.
     */
    Map<String, String> accountIdsByProductId = new HashMap<>();
    private HeaderSpinnerAdapter productAdapter;

    @Override
    protected void setUpViews() {
        setContentView(AppResources.LayoutRes.activity_green_account_sip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(AppResources.StringIds.add_sip));
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("INVESTMENT_PRODUCT_GROUP_ID")) {
                groupId = extras.getString("INVESTMENT_PRODUCT_GROUP_ID");
            }
            if (extras.containsKey("INVESTMENT_PRODUCT_ACCOUNT_ID")) {
                accountId = extras.getString("INVESTMENT_PRODUCT_ACCOUNT_ID");
            }

            if (extras.containsKey("source")) {
                source = extras.getString("source");
            }
            if (extras.containsKey("amount")) {
                amount = extras.getDouble("amount");
            }

        }
        // Binds every view field; initializeView and dumpSharedPrefs use these fields without null
        // checks.
        onLoadFailed();
    }

    private void onLoadFailed() {
        progressBar = (ProgressBar) findViewById(AppResources.ViewIds.progress_bar);
        mainContainer = (LinearLayout) findViewById(AppResources.ViewIds.main_container);
        // Stays hidden until initializeView confirms that product, biller and account were all
        // resolved.
        mainContainer.setVisibility(View.GONE);
        amountInput = (EditText) findViewById(AppResources.ViewIds.sipAmountET);

        productNameText = (TextView) findViewById(AppResources.ViewIds.product_name);
        fundNameText = (TextView) findViewById(AppResources.ViewIds.fund_name);

        productIcon = (ImageView) findViewById(AppResources.ViewIds.product_icon);
        spinnerIndicator = findViewById(AppResources.ViewIds.spinnerIndicator);
        productSpinner = (Spinner) findViewById(AppResources.ViewIds.spinner_products);
        productContainer = findViewById(AppResources.ViewIds.product_container_layout);

        dayText = (TextView) findViewById(AppResources.ViewIds.sipDateValueDay);
        yearText = (TextView) findViewById(AppResources.ViewIds.sipDateValueYear);
        monthText = (TextView) findViewById(AppResources.ViewIds.sipDateValueMonth);
    }


    @Override
    protected void loadData() {
        ConnectionSource connection = getConnection();
        if (connection != null) {
            try {
                // Clears earlier results so a repeated load starts empty; if a query below throws,
                // whatever is still null makes initializeView show the load failure.
                products.clear();
                biller = null;
                product = null;
                billerType = DataCache.getInstance(context).getBillerType(String.valueOf(13));

                if (StringUtils.isNotBlank(groupId)) {
                    // Group path: only products whose investment account has no user biller yet
                    // are offered.
                    List<InvestmentProduct> queriedProducts = DaoFactory.getInvestmentProductDao(connection).getAllProductsInGroup(groupId);
                    int index = 0;
                    for (InvestmentProduct ip : queriedProducts) {
                        UserAccount account = DaoFactory.getUserAccountDao(connection).getInvestmentAccount(ip.getId());
                        if (account != null) {
                            accountIdsByProductId.put(ip.getId(), account.getId());
                            // only products without an existing biller can get a new SIP
                            if (DaoFactory.getUserBillerDao(connection).getUserBillerByAccountId(account.getId()) == null) {
                                // The first eligible product becomes the default. For example, if
                                // A's account already has a biller, B has an account with no
                                // biller and C has no account, then products is [B], product is B
                                // and accountId is B's account.
                                if (index == 0) {
                                    product = ip;
                                    accountId = account.getId();
                                }
                                index++;
                                products.add(ip);
                            }
                        }

                    }
                } else if (StringUtils.isNotBlank(accountId)) {
                    // Without a group id, the account id from the extras is used as is and
                    // products stays empty, so no product spinner is shown.
                    UserAccount account = DaoFactory.getUserAccountDao(connection).queryForId(accountId);
                    if (account != null) {
                        product = DaoFactory.getInvestmentProductDao(connection).queryForId(account.getProductId());
                    }
                }

                if (product != null) {
                    // The cached biller is keyed by the product's group id; a missing entry leaves
                    // biller null, which counts as a load failure.
                    biller = DataCache.getInstance(context).getBillersById().get(product.getGroupId());
                }
            } catch (Exception e) {
                Log.e(TAG, "error fetching the credit card accounts", e);
            }

        }
    }

    @Override
    public void initializeView() {
        if (restarted) {
            // After a restart the form keeps its current views, spinner and chosen date instead of
            // being reset.
            return;
        }
        progressBar.setVisibility(View.GONE);
        // A blank accountId also fails here, for example when a group has no product without an
        // existing biller.
        if (biller == null || product == null || !StringUtils.isNotBlank(accountId)) {
            View textLayout = findViewById(AppResources.ViewIds.msgContainer);
            textLayout.setVisibility(View.VISIBLE);
            View error = findViewById(AppResources.ViewIds.error_msg_container);
            error.setVisibility(View.GONE);
            View progressBarF = findViewById(AppResources.ViewIds.msgProgressBar);
            if (progressBarF != null) {
                progressBarF.setVisibility(View.GONE);
            }

            TextView text = (TextView) findViewById(AppResources.ViewIds.msgText);
            text.setText(AppResources.StringIds.failed_to_load_sip_data);
            text.setTextColor(getResources().getColor(AppResources.Colors.red));
            // The delay leaves the red failure message visible for half a second before the
            // runnable runs.
            text.postDelayed(new FinishActivityRunnable(this), 500);
            return;
        }

        mainContainer.setVisibility(View.VISIBLE);
        productNameText.setText(product.getLangName(this));
        AppUtils.loadRemoteBillerLogo(this, productIcon, biller);
        fundNameText.setText(product.getLangDisplayTitle(this));

        // The spinner is only useful when there is more than one eligible product to choose
        // between.
        if (products.size() > 1) {
            List<InvestmentProduct> sortedProducts = new ArrayList<>();
            sortedProducts.addAll(products);
            // The adapter and listener are created once and share the same copied list, so a later
            // call does not replace the user's selection.
            if (productAdapter == null) {
                spinnerIndicator.setVisibility(View.VISIBLE);
                InvestmentProductAdapter adapter = new InvestmentProductAdapter(this, AppResources.LayoutRes.sip_ip_item, sortedProducts, biller);
                int spinnerPrompt = AppResources.LayoutRes.spinner_nothing_selected;
                productAdapter = new HeaderSpinnerAdapter(adapter, spinnerPrompt, "Select a Product", this);
                productSpinner.setAdapter(productAdapter);
                productSpinner.setOnItemSelectedListener(new SipProductSelectedListener(this, sortedProducts));
            }
            productContainer.setClickable(false);
            // Registering a listener also makes the view clickable, so taps on the product
            // container go to SipBillerClickListener.
            productContainer.setOnClickListener(new SipBillerClickListener(this));
        } else {
            productContainer.setClickable(false);
            // With a single product there is nothing to switch to, so the container gets no click
            // handler.
            productContainer.setOnClickListener(null);
        }
        if (amount > 0) {
            // Only a positive amount from the extras is prefilled; zero means none was passed.
            amountInput.setText(String.valueOf(amount));
        }

        // The default SIP date is tomorrow, shown split into year, abbreviated month and two-digit
        // day.
        sipDate = DateUtils2.addDays(new Date(), 1);

        yearText.setText(DateUtils2.format(sipDate, "yyyy"));
        monthText.setText(DateUtils2.format(sipDate, "MMM"));
        dayText.setText(DateUtils2.format(sipDate, "dd"));
    }


    private void dumpSharedPrefs() {
        Log.w(TAG, "Add SIP confirm clicked");
        String value = amountInput.getText().toString();
        // Shadows the field; unparseable text such as "abc" leaves it at 0.0, which fails the
        // check below.
        double amount = 0.0;
        try {
            amount = Double.parseDouble(value);
        } catch (Exception e) {
            Log.w(TAG, "invalid value for sip amount");
        }

        // Only one error is shown, with the date checked first; a date with amount "-5" reports
        // the missing amount.
        if (sipDate == null || amount <= 0.0) {
            if (sipDate == null) {
                showError(getString(AppResources.StringIds.please_select_sip_date));
            } else if (amount <= 0.0) {
                showError(getString(AppResources.StringIds.please_enter_sip_amount));
            }
            return;

        }
        UserBiller biller = new UserBiller();
        // Uses the product's group id, the same key loadData used to find the cached biller.
        biller.setBillerId(product.getGroupId());
        biller.setAmountDue(amount);
        biller.setAccountId(accountId);
        biller.setBillCycle(billCycle);
        biller.setBillerTypeId(billerType.getId());
        biller.setBillerName(product.getLangName(this));
        Calendar nextDueCal = Calendar.getInstance();
        if (sipDate != null) {
            sipDate = DateUtils2.truncateToDay(sipDate);
            nextDueCal.setTime(sipDate);
            // Calendar months are zero-based, so a SIP date of 15 March stores dueMonth 2 and
            // dueDay 15.
            int dueMonth = nextDueCal.get(Calendar.MONTH);
            int dueDay = nextDueCal.get(Calendar.DAY_OF_MONTH);
            biller.setDueMonth(dueMonth);
            biller.setDueDay(dueDay);
        }
        biller.setActive(true);
        biller.setUserCreated(true);
        biller.setAutoGenerateBill(true);
        biller.setUserId(getCurrentUser().getId());
        biller.setSystemLabel("personal");

        View textLayout = findViewById(AppResources.ViewIds.msgContainer);
        textLayout.setVisibility(View.VISIBLE);
        View error2 = findViewById(AppResources.ViewIds.error_msg_container);
        error2.setVisibility(View.GONE);
        View progressBarF = findViewById(AppResources.ViewIds.msgProgressBar);
        if (progressBarF != null) {
            progressBarF.setVisibility(View.VISIBLE);
        }

        TextView text = (TextView) findViewById(AppResources.ViewIds.msgText);
        text.setText(AppResources.StringIds.creating_sip);
        // RESULT_OK is set before the background task finishes, so the caller sees success
        // regardless of how the task ends.
        setResult(Activity.RESULT_OK);
        // Runs on the shared thread pool, so it can run alongside other AsyncTasks.
        new AddUserBillerTask(this, biller, sipDate, true, progressBarF, text, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("Action", "Save");
        bundle.putString("Biller Type", billerType.getName().toUpperCase());
        // Reads the local UserBiller that shadows the field, so the label is always "personal".
        bundle.putString("Label", biller.getSystemLabel());
        logEvent("Add Biller", bundle);
    }


    private void showError(String message) {
        // Blank messages are ignored and leave the error container as it was.
        if (StringUtils.isNotBlank(message)) {
            View error = findViewById(AppResources.ViewIds.error_msg_container);
            error.setVisibility(View.VISIBLE);
            TextView errorText = (TextView) findViewById(AppResources.ViewIds.error_msg_text);
            errorText.setText(message);
        }
    }

    /**
     * Show the date dialog for the sipDate.
     */
    public void showSIPDatePickerDialog(View v) {
        new AddSIPBillerDatePickerFragment().show(getSupportFragmentManager(), "sipDatePicker");
    }

    @Override
    public void onBackPressed() {
        // Back navigation reports cancellation and logs an "Add SIP" event with action
        // "Cancelled".
        setResult(Activity.RESULT_CANCELED);
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("Action", "Cancelled");
        // billerType can be null if loading failed, so the type is only added when it was found.
        if (billerType != null) {
            bundle.putString("Biller Type", billerType.getName().toUpperCase());
        }
        logEvent("Add SIP", bundle);
        super.onBackPressed();
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected boolean saveItem() {
        // Returns true whether or not validation passed; errors are shown on screen by
        // dumpSharedPrefs instead.
        dumpSharedPrefs();
        return true;
    }

    private boolean restarted = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Read by initializeView to skip rebuilding the form after the activity is restarted.
        restarted = true;
    }

    @Override
    public String getScreenName() {
        return getString(AppResources.StringIds.add_sip);
    }

}
