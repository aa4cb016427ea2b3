/*
 * Shows one transaction and lets the user link it to one of their billers, picked from a spinner.
 * onCreate reads the user bill id and transaction id from the intent. loadData then fetches the
 * transaction, the bills dated within three weeks either side of it, and the user billers that are
 * active and pass the account-type filter. initializeView fills the transaction card and builds
 * the spinner. The userBiller field steers the flow: when set, saving starts LinkUserBillerTask
 * and back press asks whether to save; when null, saving shows an error and back press leaves.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.R;
import com.branevex.UserBillerAdapter;
import com.branevex.common.UserViewFilter;
import com.branevex.cache.DataCache;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.Biller;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.fragments.BillerTypeDialog;
import com.branevex.tasks.LinkUserBillerTask;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Links a transaction to one of the user's billers, chosen from a spinner.
 */
public class CreateBillerActivity extends BaseActivity {

    private TextView merchantText;
    private TextView dateText;
    private TextView categoryText;
    private TextView smsText;
    private TextView amountText;
    private ImageView bankIcon;
    private TextView accountText;
    private ImageView categoryIcon;

    /**
     * Id of a biller to preselect, taken from the result extras for request code 5050. Zero or
     * below means no preselection, so unverifyUser either opens the dropdown or picks the first
     * row.
     */
    private int selectedUserBillerId;

    /**
     * Biller to link. Null means none is set, which makes saving show an error and lets back press
     * leave without a prompt.
     */
    UserBiller userBiller;
    private LinearLayout billerContainer;
    Spinner billerSpinner;
    /**
     * Copy of userBillers built in initializeView that backs the spinner. It stays empty when
     * userBillers is null, and the no-biller text is shown instead.
     */
    List<UserBiller> visibleBillers;

    private LinearLayout mainContainer;
    private TextView noTxnsMessage;
    private ProgressBar progressBar;

    /**
     * Keeps the first-returned bill for each user biller id within the date window of loadData;
     * later bills for the same biller are ignored.
     */
    private Map<Integer, UserBill> billsByBillerId = new HashMap<Integer, UserBill>();
    /**
     * Subset of billsByBillerId for the billers in visibleBillers, keyed by their id and handed to
     * UserBillerAdapter.
     */
    private SparseArray<UserBill> sparseBills = new SparseArray<UserBill>();

    private UserTransaction transaction;

    private int txnId;
    /**
     * Extra "unId", passed to LinkUserBillerTask together with the transaction.
     */
    private int userBillId;
    private List<UserBiller> userBillers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lookups below need the content view set by setUpViews to already be in place.
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.link_create_biller));

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        noTxnsMessage = (TextView) findViewById(R.id.no_txns_msg);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);

        Bundle extras = getIntent().getExtras();
        // Both ids must be positive. If either is missing or zero, the fields keep their default 0
        // and only the no-transactions message is shown here.
        if (extras != null && extras.getInt("unId") > 0 && extras.getInt("txnId") > 0) {
            userBillId = extras.getInt("unId");
            txnId = extras.getInt("txnId");
        } else { // invalid txn id
            progressBar.setVisibility(View.GONE);
            noTxnsMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.link_create_biller);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a connection nothing is loaded, transaction stays null, and initializeView shows
        // the no-transactions message.
        ConnectionSource connection = getConnection();
        if (connection != null) {

            try {
                UserBillDao userBillDao = DaoFactory.getUserBillDao(connection);
                UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connection, true);

                transaction = DaoFactory.getUserTransactionDao(connection).queryForId(txnId);

                // The window is centred on the transaction date, falling back to the record date.
                // For a centre day N the bills searched run from N-21 to N+21, a 42-day span.
                Date date = (transaction.getTxnDate() != null ? transaction.getTxnDate() : transaction.getDate());
                Date startDate = DateUtils2.addDays(date, -21); // minus 3 weeks
                Date endDate = DateUtils2.addDays(date, +21); // plus 3 weeks
                List<UserBill> bills = userBillDao.getBills(startDate, endDate, -1);

                // Cleared first so a reload does not mix in bills from an earlier window. Because
                // only the first bill per biller id is kept, the order returned by getBills
                // decides which bill a biller is shown with.
                billsByBillerId.clear();
                for (UserBill ub : bills) {
                    if (!billsByBillerId.containsKey(ub.getUserBillerId())) {
                        billsByBillerId.put(ub.getUserBillerId(), ub);
                    }
                }
                String vendor = transaction.getVendor();
                Biller biller = null;
                // The vendor is looked up as an alias in the cached biller map. A match narrows
                // the list to the user's billers for that biller; no vendor or no match falls back
                // to every user biller.
                if (vendor != null) {
                    biller = DataCache.getInstance(this).getBillersByAlias().get(vendor);
                }
                if (biller != null) {
                    userBillers = userBillerDao.getUserBillerByBillerId(biller.getId());
                } else {
                    userBillers = userBillerDao.queryForAll();
                }

                UserViewFilter f = UserViewFilter.getInstance(this);

                Iterator<UserBiller> it = userBillers.iterator();
                while (it.hasNext()) {
                    UserBiller ub = it.next();

                    // A biller counts as business only when its system label equals "business",
                    // ignoring case; any other or empty label is treated as personal.
                    boolean isBizAccount = false;
                    String label = ub.getSystemLabel();
                    if (StringUtils.isNotEmpty(label) && label.equalsIgnoreCase("business")) isBizAccount = true;

                    // without a filter every active biller is shown
                    boolean display = ub.isActive() && (f == null || (isBizAccount && f.isShowBusinessAccounts())
                        || !isBizAccount && f.isShowPersonalAccounts());

                    // Removal goes through the iterator so the list can shrink while it is walked.
                    // Example: an active biller labelled "Business" stays only if the filter shows
                    // business accounts, and an inactive biller is dropped whatever the filter
                    // says.
                    if (!display) it.remove();
                }

                // add the dummy as last element
                UserBiller userBiller = new UserBiller();
                // Appended after filtering so the filter cannot remove it. When loading completes,
                // the spinner therefore always has this extra last row.
                userBillers.add(userBiller);

            } catch (Exception e) {
                // On any failure, transaction or userBillers may be left null; initializeView
                // checks for both.
                Log.e("WhizLib", "error initializing transactions for txn id: " + txnId, e);
            }
        }
    }

    @Override
    public void initializeView() {
        super.initializeView();

        // A null transaction means loadData did not get one, so only the message is shown.
        if (transaction != null) {
            categoryIcon = (ImageView) findViewById(R.id.icon_category);
            merchantText = (TextView) findViewById(R.id.merchant_text);
            categoryText = (TextView) findViewById(R.id.txn_category);
            dateText = (TextView) findViewById(R.id.txn_date);
            amountText = (TextView) findViewById(R.id.txn_amount);
            smsText = (TextView) findViewById(R.id.txn_sms);
            bankIcon = (ImageView) findViewById(R.id.icon_bank);
            accountText = (TextView) findViewById(R.id.account_text);

            billerContainer = (LinearLayout) findViewById(R.id.biller_container);
            billerContainer.setVisibility(View.VISIBLE);

            merchantText.setText(Transliterator.transliterate(this, getMerchantLabel(transaction)));
            visibleBillers = new ArrayList<UserBiller>();
            // userBillers can be null after a failed load; the copy then stays empty.
            if (this.userBillers != null) visibleBillers.addAll(this.userBillers);

            // Rebuilt on each call so that only bills of billers still shown reach the adapter.
            sparseBills.clear();
            for (UserBiller ub : visibleBillers) {
                UserBill ubill = billsByBillerId.get(ub.getId());
                if (ubill != null) {
                    sparseBills.put(ub.getId(), ubill);
                }
            }

            Category c = DataCache.getInstance(context).getCategoriesById().get(transaction.getCategoryId());
            // getCategoryIcon accepts a null category and falls back to a default icon; only the
            // circle colour needs a real category.
            categoryIcon.setImageDrawable(getCategoryIcon(c));

            if (c != null) {
                LayerDrawable background = (LayerDrawable) categoryIcon.getBackground();
                AppUtils.setCircleColor(background, R.drawable.circle_dynamic_color, c.getColorCode());
            }
            bankIcon.setImageResource(R.drawable.bank);
            accountText.setText(transaction.getAddress());
            showAmountDue(amountText, transaction);

            categoryText.setText(Transliterator.transliterate(this, DataCache.getInstance(context).getCategoryName(transaction.getCategoryId())));
            // display the due date, falling back to the transaction date
            Date d = transaction.getDueDate() != null ? transaction.getDueDate() : transaction.getDate();
            dateText.setText(DateUtils2.formatDate(d, "dd MMM, yyyy"));
            smsText.setText(transaction.getMsg());

            // Builds the spinner, so it must run after visibleBillers and sparseBills are filled
            // above.
            unverifyUser();

            progressBar.setVisibility(View.GONE);
            noTxnsMessage.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            noTxnsMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected boolean saveItem() {
        showIfscDialog();
        return true;
    }

    private boolean dumpSharedPrefs() {
        // True when a biller is set, which is what makes back press ask whether to save.
        return userBiller != null;
    }

    /**
     * Asks whether to save or discard before leaving. Touching outside does not dismiss it, so one
     * of the two buttons must be chosen.
     */
    protected void onLoadFailed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.saved_your_changes);
        builder.setPositiveButton(R.string.save, new CreateBillerFinishListener(this));
        builder.setNegativeButton(R.string.dialog_button_label_discard, new CreateBillerCancelListener(this));
        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    @Override
    public void onBackPressed() {
        if (dumpSharedPrefs()) {
            Log.w("WhizLib", "Pressed back");
            onLoadFailed();
        } else {
            // Only the no-biller path records a cancel event before the default back behaviour.
            logEventCancelled("Link Biller");
            super.onBackPressed();
        }
    }

    private void showAmountDue(TextView amountText, UserTransaction transaction) {
        double amount = transaction.getTotAmountDue();
        // Shows the total amount due, not the transaction amount, formatted with the primary
        // number format.
        amountText.setText(AppUtils.getPrimaryNumberFormat().format(amount));
        amountText.setTextColor(getResources().getColor(R.color.card_title_text));
    }

    private String getMerchantLabel(UserTransaction transaction) {
        String merchantLabel = transaction.getMerchantName();
        // Null or empty merchant name - use the receiver name
        if (merchantLabel == null || merchantLabel.length() == 0 || merchantLabel.equalsIgnoreCase("unknown")) {
            merchantLabel = transaction.getReceiverName();
        }
        // receiver name is also empty - use the payment type
        if (merchantLabel == null || merchantLabel.length() == 0 || merchantLabel.equalsIgnoreCase("unknown")) {
            merchantLabel = AppUtils.capitalizeWords(transaction.getPaymentType(), "Unknown") + " Payment";
        }
        return Transliterator.transliterate(this, merchantLabel);
    }

    private Drawable getCategoryIcon(Category category) {
        Drawable icon = null;
        // A customized category loads its icon from the app-storage file named icon_cat_ plus its
        // icon file name. The result is null if that file cannot be decoded.
        if (category != null && category.isCustomized()) {
            AppFileStorage appFileStorage = new AppFileStorage(context);
            File custFile = appFileStorage.getFile("icon_cat_" + category.getIconFileName());
            icon = Drawable.createFromPath(custFile.getPath());
        } else {
            String iconFileName = category != null ? category.getIconFileName() : "unknown";
            // Everything except lowercase letters and digits is stripped, so "food_dining" becomes
            // icon_cat_fooddining. Uppercase letters are dropped too, not lowered.
            iconFileName = "icon_cat_" + iconFileName.replaceAll("[^a-z0-9]+", "");
            int id = context.getResources().getIdentifier(iconFileName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, which leaves the icon null.
            // A null category resolves to icon_cat_unknown, which is swapped for the
            // bills-and-utilities icon.
            if (id != 0) {
                if (id == R.drawable.icon_cat_unknown) {
                    icon = context.getResources().getDrawable(R.drawable.icon_cat_billsutilities);
                } else {
                    icon = context.getResources().getDrawable(id);
                }
            }
        }
        return icon;
    }

    final void showIfscDialog() {
        Log.w("WhizLib", "Link account confirm clicked");
        // Linking needs a biller. The message area and progress bar are shown before the task
        // starts and are passed to it so it can update them.
        if (userBiller != null ) {
            findViewById(R.id.msgContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.error_msg_container).setVisibility(View.GONE);
            View progbar =  findViewById(R.id.msgProgressBar);
            if (progbar != null) progbar.setVisibility(View.VISIBLE);

            TextView msgText = (TextView) findViewById(R.id.msgText);
            msgText.setText(R.string.msg_create_biller);

            Bundle params = new Bundle();
            params.putString("Action", "Done");
            logEvent("Link Biller", params);

            LinkUserBillerTask linkUserBillerTask = new LinkUserBillerTask(this, userBillId, transaction, userBiller, false, msgText, progbar);
            // Runs on the thread-pool executor, so it can run alongside other AsyncTasks instead
            // of queuing on the serial default.
            linkUserBillerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showError(getString(R.string.error_missing_biller_to_link));
        }
    }

    private void showError(String message) {
        // An empty message is ignored and leaves the error area as it was.
        if (StringUtils.isNotEmpty(message)) {
            findViewById(R.id.error_msg_container).setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.error_msg_text);
            tv.setText(message);
        }
    }

    private void unverifyUser() {
        billerSpinner = (Spinner) findViewById(R.id.spinner_biller_names);
        TextView noBillerText = (TextView) findViewById(R.id.no_biller_text);

        // visibleBillers is empty when userBillers was null. After a complete load it holds at
        // least the appended dummy row.
        if (visibleBillers != null && visibleBillers.size() > 0) {

            // set spinner adapter
            noBillerText.setVisibility(View.GONE);
            billerSpinner.setVisibility(View.VISIBLE);

            UserBillerAdapter spinnerAdapter = new UserBillerAdapter(this, R.layout.add_txn_account_item,
                visibleBillers, sparseBills);
            // HeaderSpinnerAdapter puts a "Select a Biller" row at position 0, so list item i sits
            // at spinner position i + 1.
            billerSpinner.setAdapter(new HeaderSpinnerAdapter(spinnerAdapter,
                R.layout.spinner_nothing_selected, "Select a Biller", this));

            billerSpinner.setOnItemSelectedListener(new CreateBillerSpinnerListener(this));

            if (this.selectedUserBillerId > 0) {
                // Counts 1-based spinner positions. Example: billers with ids 7 and 9 plus the
                // dummy, with selected id 9: id 7 misses and the count becomes 2, then id 9
                // breaks, so position 2 is selected. An id not in the list leaves the count at
                // size + 1 and opens the dropdown instead.
                int selectAccount = 1;

                for (UserBiller ub : visibleBillers) {
                    if (ub.getId() == this.selectedUserBillerId) {
                        break;
                    }
                    selectAccount++;
                }
                if (selectAccount <= visibleBillers.size()) {
                    billerSpinner.setSelection(selectAccount);
                } else {
                    billerSpinner.performClick();
                }
            } else if (visibleBillers.size() > 1) { // more than one biller, no selection
                billerSpinner.performClick();
            } else {
                billerSpinner.setSelection(1); // select the first biller

            }

        } else {
            billerSpinner.setVisibility(View.GONE);
            noBillerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the biller-type dialog with the transaction id and a for-result action. Nothing is
     * handled here; onActivityResult reads a biller id back for request code 5050.
     */
    public void addNewBiller() {
        BillerTypeDialog dialog = new BillerTypeDialog();
        Bundle args = new Bundle();

        args.putString("source", this.getScreenName());
        args.putString("action", "add_new_biller_for_result");

        args.putInt("txnId", txnId);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "biller-type-select-dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 5050:
                    Bundle extras = data.getExtras();
                    // Only request 5050 with a "user_biller_id" extra changes the preselection;
                    // the result code is not checked.
                    if (extras != null && extras.containsKey("user_biller_id")) {
                        selectedUserBillerId = extras.getInt("user_biller_id");
                    }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected boolean isFilterVisible() { return true; }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // Dropped here, so loadData must run again before initializeView can show the transaction.
        transaction = null;
        userBillers = null;
        if (billsByBillerId != null) billsByBillerId.clear();
    }

    @Override
    public String getScreenName() {
        return "Link Biller";
    }

}
