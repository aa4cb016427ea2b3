/*
 * Lets the user link one transaction to one of their billers, then hands the choice to a
 * background task that does the linking. onCreate reads the user bill id and transaction id from
 * the intent. loadData fetches the transaction, the filtered list of user billers and the bills
 * due near the transaction date. initializeView reads the fields loadData left behind, fills the
 * header views and builds the biller spinner with unverifyUser. Saving runs showIfscDialog, and
 * pressing back with a biller selected shows a dialog instead of leaving the screen.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.R;
import com.branevex.UserBillerAdapter;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.Biller;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.fragments.BillerTypeDialog;
import com.branevex.format2.Transliterator;
import com.branevex.tasks.LinkUserBillerTask;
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

public class SelectBillActivity extends BaseActivity {
    /**
     * txnId and userBillId stay 0 unless both intent extras are positive.
     */
    private int txnId;
    private int userBillId;
    private LinearLayout billerContainer;

    private List<UserBiller> billers;
    /**
     * Keyed by the bill's user biller id, and holds only the first bill per key from the ±21 day
     * window built in loadData.
     */
    private Map<Integer, UserBill> billsByBillerId = new HashMap<Integer, UserBill>();
    /**
     * The same bills, limited to the billers in visibleBillers, given to UserBillerAdapter so each
     * spinner row can show its bill.
     */
    private SparseArray<UserBill> sparseBillsByBillerId = new SparseArray<UserBill>();
    /**
     * Copy of billers used as the spinner's data, including the blank UserBiller that loadData
     * appends.
     */
    List<UserBiller> visibleBillers;

    private UserTransaction transaction;

    private ProgressBar progressBar;
    private TextView emptyMessageView;
    private LinearLayout mainContainer;

    private ImageView categoryIcon;
    private TextView merchantText;
    private TextView categoryText;
    private TextView dateText;
    private TextView amountText;
    private TextView smsText;
    private ImageView bankIcon;
    private TextView accountText;
    Spinner billerSpinner;
    /**
     * Read by showIfscDialog and dumpSharedPrefs; null means no biller has been chosen yet.
     */
    UserBiller selectedBiller;
    /**
     * Set from the 5050 activity result; a positive value makes unverifyUser preselect that biller
     * instead of opening the dropdown.
     */
    private int selectedUserBillerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.link_create_biller));

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyMessageView = (TextView) findViewById(R.id.no_txns_msg);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent extra and a zero value both fall
        // through to the empty message.
        if (extras != null && extras.getInt("unId") > 0 && extras.getInt("txnId") > 0) {
            this.userBillId = extras.getInt("unId");
            this.txnId = extras.getInt("txnId");
        } else { // no extras, show empty message
            progressBar.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.link_create_biller);
    }

    @Override
    protected void loadData() {
        super.loadData();
        ConnectionSource cs = getConnection();
        if (cs != null) {
            try {
                //initialize all dao
                UserBillDao userBillDao = DaoFactory.getUserBillDao(cs);
                UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(cs, true);

                transaction = DaoFactory.getUserTransactionDao(cs).queryForId(txnId);

                // The vendor string is used as a key into the cached alias map; with a match, only
                // the user's billers for that one biller are offered, otherwise all of them.
                final String billerAlias = transaction.getVendor();
                Biller billerForAlias = billerAlias != null ? DataCache.getInstance(this).getBillersByAlias().get(billerAlias) : null;
                if (billerForAlias != null) {
                    billers = userBillerDao.getUserBillerByBillerId(billerForAlias.getId());

                } else {
                    billers = userBillerDao.queryForAll();
                }

                UserViewFilter userViewFilter = UserViewFilter.getInstance(this);
                // Removal goes through the iterator so the list can shrink while it is being
                // walked.
                Iterator<UserBiller> iterator = billers.iterator();
                while (iterator.hasNext()) {
                    UserBiller biller = iterator.next();
                    final String accountTag = biller.getSystemLabel();
                    // A biller counts as business only when its system label equals "business",
                    // ignoring case; a null or empty label counts as personal.
                    boolean isBusinessAccount = StringUtils.isNotEmpty(accountTag) && accountTag.equalsIgnoreCase("business");
                    // Inactive billers are always dropped. With no filter instance every active
                    // biller stays; otherwise business and personal billers are kept only when the
                    // matching filter flag is on.
                    boolean showBiller = biller.isActive() && (userViewFilter == null ||
                            (isBusinessAccount && userViewFilter.isShowBusinessAccounts())
                            || (!isBusinessAccount && userViewFilter.isShowPersonalAccounts()));
                    if (!showBiller) {
                        iterator.remove();
                    }
                }

                // Appended after filtering, so the blank entry is never removed and always ends up
                // as the last spinner row.
                UserBiller userBiller = new UserBiller();
                billers.add(userBiller);
                billsByBillerId.clear();

                // Falls back to getDate when there is no txnDate. Example: a reference date of 30
                // Jan gives a due window from 9 Jan to 20 Feb.
                final Date findingRefDate = transaction.getTxnDate() != null ? transaction.getTxnDate() : transaction.getDate();
                Date minDueDate = DateUtils2.addDays(findingRefDate, -21);
                Date maxDueDate = DateUtils2.addDays(findingRefDate, 21);
                List<UserBill> userBills = userBillDao.getBills(minDueDate, maxDueDate, -1);
                for (UserBill userBill : userBills) {
                    // Only the first bill returned for each user biller is kept, so which bill
                    // wins depends on the order getBills returns them in.
                    if (!billsByBillerId.containsKey(userBill.getUserBillerId())) {
                        billsByBillerId.put(userBill.getUserBillerId(), userBill);
                    }
                }
            } catch (Exception e) {
                // Any failure, including a missing transaction, is only logged; initializeView
                // then shows the empty message if transaction was never set.
                Log.e("WhizLib", "error initializing transactions for txn id: " + txnId, e);
            }
        }
    }

    @Override
    public void initializeView() {
        super.initializeView();

        // Null when loadData failed before the query returned or had no connection.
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

            merchantText.setText(resolveMerchantName(transaction));


            visibleBillers = new ArrayList<UserBiller>();
            if (billers != null) {
                visibleBillers.addAll(billers);
            }

            // Rebuilt on every call so that it only holds bills for billers that are still in
            // visibleBillers.
            sparseBillsByBillerId.clear();
            for (UserBiller userBiller : visibleBillers) {
                UserBill bill = billsByBillerId.get(userBiller.getId());
                if (bill != null) {
                    sparseBillsByBillerId.put(userBiller.getId(), bill);
                }
            }

            Category category = DataCache.getInstance(context).getCategoriesById().get(transaction.getCategoryId());

            categoryIcon.setImageDrawable(resolveCategoryIcon(category));
            if (category != null) {
                // Assumes the icon's background is a LayerDrawable; it is only tinted when the
                // category is known.
                AppUtils.setCircleColor((LayerDrawable) categoryIcon.getBackground(), R.drawable.circle_dynamic_color, category.getColorCode());
            }
            bankIcon.setImageResource(R.drawable.bank);
            accountText.setText(transaction.getAddress());
            showAmount(amountText, transaction);
            categoryText.setText(Transliterator.transliterate(this, DataCache.getInstance(context).getCategoryName(transaction.getCategoryId())));
            // The date shown prefers the due date, while loadData centres the bill window on
            // txnDate, so the two can differ.
            dateText.setText(DateUtils2.formatDate(transaction.getDueDate() != null ? transaction.getDueDate() : transaction.getDate(),
                    "dd MMM, yyyy"));
            smsText.setText(transaction.getMsg());

            // Builds and wires the biller spinner; the views become visible only after it has run.
            unverifyUser();
            progressBar.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected boolean saveItem() {
        // Always reports success; the linking itself runs asynchronously inside showIfscDialog.
        showIfscDialog();
        return true;
    }

    private boolean dumpSharedPrefs() {
        // True as soon as a biller is selected; onBackPressed uses it to decide whether to
        // interrupt leaving the screen.
        return selectedBiller != null;
    }

    protected void onLoadFailed() {
        // Its two buttons are handled by the two listener classes, both given this activity.
        // Touches outside the dialog do not dismiss it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.saved_your_changes);
        builder.setPositiveButton(R.string.save, new SelectBillRetryListener(this));
        builder.setNegativeButton(R.string.dialog_button_label_discard, new SelectBillFinishListener(this));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // With a biller selected, back shows the dialog; otherwise a cancel event is logged and
        // the screen closes normally.
        if (dumpSharedPrefs()) {
            Log.w("WhizLib", "Pressed back");
            onLoadFailed();

        } else {
            logEventCancelled("Link Biller");
            super.onBackPressed();
        }
    }

    private void showAmount(TextView amountTextView, UserTransaction txn) {
        double amount = txn.getTotAmountDue();
        // A due amount of zero or less falls back to AppUtils.getTxnShareAmount, so a transaction
        // with nothing due still shows a figure.
        if (amount <= 0) {
            amount = AppUtils.getTxnShareAmount(this, txn);
        }
        final String amountStr = AppUtils.getPrimaryNumberFormat().format(amount);
        amountTextView.setText(amountStr);
        amountTextView.setTextColor(getResources().getColor(R.color.card_title_text));
    }

    private String resolveMerchantName(UserTransaction transaction) {
        String txnReceiverName = transaction.getMerchantName();
        // Tries the merchant name, then the receiver name, treating null, empty and "unknown" (any
        // case) as missing at each step.
        if (txnReceiverName == null || txnReceiverName.length() == 0 || txnReceiverName.equalsIgnoreCase("unknown")) {
            txnReceiverName = transaction.getReceiverName();
        }

        if (txnReceiverName == null || txnReceiverName.length() == 0
                || txnReceiverName.equalsIgnoreCase("unknown")) {
            // Last resort: the capitalizeWords result for the payment type, with "Unknown" passed
            // as its fallback, followed by " Payment".
            txnReceiverName = AppUtils.capitalizeWords(transaction.getPaymentType(), "Unknown") + " Payment";
        }
        return txnReceiverName;
    }

    private Drawable resolveCategoryIcon(Category category) {
        Drawable bitmap = null;

        // Customized categories load "icon_cat_" plus the icon file name from app storage;
        // Drawable.createFromPath returns null if the file cannot be decoded.
        if (category != null && category.isCustomized()) { // custom category icon, load from file
            String fileName = "icon_cat_" + category.getIconFileName();
            AppFileStorage fl = new AppFileStorage(context);
            File file = fl.getFile(fileName);
            bitmap = Drawable.createFromPath(file.getPath());
        } else { // load icon from apk resource
            String iconName = category != null ? category.getIconFileName() : "unknown";
            // Removes every character outside lowercase letters and digits, so uppercase letters
            // disappear too. Example: "food_drinks" becomes "icon_cat_fooddrinks"; a null category
            // looks up "icon_cat_unknown".
            String resName = "icon_cat_" + iconName.replaceAll("[^a-z0-9]+", "");
            int iconResId = context.getResources().getIdentifier(resName, "drawable",
                    context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and the method then returns
            // null.
            if (iconResId != 0) {
                // The unknown-category icon is swapped for the bills and utilities icon.
                if (iconResId == R.drawable.icon_cat_unknown) {
                    bitmap =context.getResources().getDrawable(R.drawable.icon_cat_billsutilities);
                } else {
                    bitmap = context.getResources().getDrawable(iconResId);
                }

            }
        }

        return bitmap;
    }

    final void showIfscDialog() {
        Log.w("WhizLib", "Link account confirm clicked");
        // Captures the current selection before the checks, and this captured value is the biller
        // given to the background task.
        final UserBiller biller = selectedBiller;
        if (selectedBiller != null) {
            // Shows the progress message and hides any earlier error before the task starts.
            findViewById(R.id.msgContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.error_msg_container).setVisibility(View.GONE);
            View pb = findViewById(R.id.msgProgressBar);
            if (pb != null) pb.setVisibility(View.VISIBLE);

            TextView tv = (TextView) findViewById(R.id.msgText);
            tv.setText(R.string.msg_create_biller);

            Bundle bundle = new Bundle();
            bundle.putString("Action", "Done");
            logEvent("Link Biller", bundle);

            Bundle bundle2 = new Bundle();
            bundle2.putString("Action", "Save");
            bundle2.putString("source", "Notification");
            bundle2.putLong("count", 1);
            logEvent("Bill Mark as Paid", bundle2);

            // Runs on the thread pool executor so it can run alongside other AsyncTasks; the task
            // gets the message view and progress bar to update.
            new LinkUserBillerTask(this, userBillId, transaction, biller, true, tv, pb).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showError("Please select a bill to link");
        }
    }

    private void showError(String msg) {
        // An empty message is ignored, leaving the error area as it was.
        if (StringUtils.isNotEmpty(msg)) {
            findViewById(R.id.error_msg_container).setVisibility(View.VISIBLE);
            TextView errorText = (TextView) findViewById(R.id.error_msg_text);
            errorText.setText(msg);
        }
    }

    private void unverifyUser() {
        // set billers
        billerSpinner = (Spinner) findViewById(R.id.spinner_biller_names);
        TextView emptyTextView = (TextView) findViewById(R.id.no_biller_text);
        // After a full loadData run this list holds at least the blank entry, so the empty branch
        // is reached only when loading stopped early.
        if (visibleBillers != null && visibleBillers.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            billerSpinner.setVisibility(View.VISIBLE);

            final String defaultInstruction = getString(R.string.select_a_biller);
            UserBillerAdapter billerAdapter = new UserBillerAdapter(this,
                    R.layout.add_txn_account_item, visibleBillers, sparseBillsByBillerId);

            final SpinnerAdapter spinnerAdapter = new HeaderSpinnerAdapter(billerAdapter,
                    R.layout.spinner_nothing_selected, defaultInstruction, this);
            billerSpinner.setAdapter(spinnerAdapter);
            billerSpinner.setOnItemSelectedListener(new SelectBillItemSelectedListener(this));

            if (selectedUserBillerId > 0) {
                // Spinner positions start at 1 because position 0 is the header row. Example: ids
                // [4, 9, blank] with selectedUserBillerId 9 give i = 2.
                int i = 1;
                for (UserBiller userBiller : visibleBillers) {
                    if (userBiller.getId() == selectedUserBillerId) {
                        break;
                    } else {
                        i++;
                    }
                }
                // If the id was not found, i ends at size + 1 and the dropdown is opened instead.
                if (i <= visibleBillers.size()) {
                    billerSpinner.setSelection(i);
                } else {
                    billerSpinner.performClick();
                }
            } else {
                // Because of the blank entry, even a single real biller gives a size of 2 and
                // opens the dropdown; size 1 means only the blank entry is left, and it is
                // selected directly.
                if (visibleBillers.size() > 1) {
                    billerSpinner.performClick();
                } else {
                    billerSpinner.setSelection(1);
                }
            }
        } else {
            billerSpinner.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    public void addNewBiller(){
        // Passes this screen's name, the action and the transaction id to the biller type dialog.
        BillerTypeDialog dialog = new BillerTypeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("source",getScreenName());
        bundle.putString("action","add_new_biller_for_result");
        bundle.putInt("txnId",this.txnId);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "biller-type-select-dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only request 5050 is handled and resultCode is ignored; the new id takes effect the
            // next time unverifyUser runs.
            switch (requestCode) {
                case 5050:
                    Bundle extras = data.getExtras();
                    if (extras != null && extras.containsKey("user_biller_id")) {
                        selectedUserBillerId = extras.getInt("user_biller_id");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isFilterVisible() {
        return true;
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // Clears the loaded data so that the next loadData starts empty; the map is cleared in
        // place rather than replaced.
        transaction = null;
        billers = null;
        if(billsByBillerId != null){
            billsByBillerId.clear();
        }
    }

    @Override
    public String getScreenName() {
        // Also sent as the "source" argument by addNewBiller.
        return  "Select Bill";
    }
}
