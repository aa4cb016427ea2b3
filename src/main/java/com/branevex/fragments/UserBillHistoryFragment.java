/*
 * Loads all bills of one user biller in the background, then shows them as a bar chart and a
 * detail panel for the selected bill, with its status, linked payment rows, source message,
 * snapshot card and pay or mark-paid actions. loadDataInBackground fills bills, biller,
 * paymentTemplates2, productId and accountsById from DAOs on one connection. onDataLoaded sets
 * readyToShow and calls groupTemplatesByBiller, which builds six bars, selects bill 0 and calls
 * showSelectedBill, loadSnapshotPath and updateSnapshotLabel in that order. showSelectedBill ends
 * in updateActionButtons, which attaches listener objects holding this fragment. releaseOnPause
 * drops the loaded state, and a receiver for "biller_type_update" is registered only between
 * onResume and onPause.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.graph.BarEntry;
import com.branevex.graph.BarGraph;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This fragment shows the history of all the bill payments that is possible
 * for a specific biller.
 *
 */
public class UserBillHistoryFragment extends BaseBillFragment{

    /**
     * Log tag used when a debit transaction id cannot be parsed and when loading fails.
     */
    private static final String TAG = "UserBillsHistoryFragment";
    /**
     * Row id of the biller whose bills are shown, read from the "user_biller_id" argument; it
     * stays -1 until a load runs, and any value of 0 or below makes loadDataInBackground return
     * before querying.
     */
    private int userBillerId = -1;
    /**
     * Pattern for the due date line in the detail panel: day, abbreviated month and four-digit
     * year.
     */
    protected static final String DATE_FORMAT = new String("dd MMM yyyy");
    /**
     * Shorter pattern for the bar labels under the chart, with a two-digit year.
     */
    protected static final String DATE_FORMAT_SHORT = new String("dd MMM ''yy");

    /**
     * Set from getActivity() in loadDataInBackground and used for strings, dialogs, the data cache
     * and the delete and edit toggles, so the methods that read it need a load to have run first.
     */
    BaseActivity baseActivity = null;
    /**
     * Every user account keyed by id, rebuilt on each load and handed to getAccountName when
     * labelling payment rows.
     */
    Map<String, UserAccount> accountsById = new AccountMap<UserAccount>();
    private UserBillDao billDao = null;
    UserBillerDao billerDao2 = null;
    /**
     * Bills in the order getBills returns them. Index 0 becomes the rightmost, highlighted bar and
     * the first selected bill, and index i lines up with the bar at position 5 - i.
     */
    ArrayList<UserBill> bills = new ArrayList<UserBill>();

    private LinearLayout initContainer;

    private LinearLayout billHistoryContainer;
    private BarGraph barChart;

    private TextView billName;
    private ImageView billerIcon;
    private TextView billerAccountId;
    private TextView billerLabel;
    private TextView amountText;
    private TextView dueDateText;
    private TextView statusDayText;
    private TextView statusDayCount;
    private LinearLayout paymentTxnContainer;
    private LinearLayout billPayDataContainer;
    private TextView msgText;
    private TextView msgTextSender;
    private TextView amountDisclaimer;
    private Button billPayButton;
    private TextView billPayLabel;
    private Button markPaidButton;
    private View actionSeparator;
    private LinearLayout actionContainer;
    private LinearLayout payNowActionContainer;
    private LinearLayout markPaidActionContainer;

    /**
     * Bill whose details are on screen. It is set to bills.get(0) after each render and exposed to
     * the listener objects through getSelectedBill.
     */
    UserBill selectedBill;
    /**
     * Payment templates for the biller's billerId. updateActionButtons offers paying only when
     * this list is non-null and non-empty.
     */
    List<PaymentTemplate> paymentTemplates2;
    UserBill lastBill;
    private UserBiller biller;
    /**
     * Product id of the biller's linked account, set only for biller type 13 when that account row
     * exists.
     */
    String productId;

    /**
     * Kept in a field so the dialog that deleteSnapshot shows stays reachable after that method
     * returns; each call replaces it.
     */
    ProgressDialog progressDialog;

    /**
     * Path of the selected bill's snapshot image, or null when the file does not exist.
     * updateSnapshotLabel and openSnapshot both read it.
     */
    private String snapshotPath;
    private TextView snapshotName;
    private View deleteSnapshotButton;
    CardView snapshotsCard;

    /**
     * From the "biller_type_other" argument. When true, the first render clicks the pay button
     * once and then clears the flag, so later renders do not click it again.
     */
    private boolean billerTypeOther = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated without attaching it to the container; the fragment framework
        // attaches the returned view itself.
        View rootView = inflater.inflate(AppResources.LayoutRes.fragment_user_bill_history, container, false);
        // Arguments are optional here, so the flag keeps its false default when none are given.
        if (getArguments() != null) {
            billerTypeOther = getArguments().getBoolean("biller_type_other", false);
        }
        initContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.init_container);

        billHistoryContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.bill_history_container);

        barChart = (BarGraph) rootView.findViewById(AppResources.ViewIds.barchart);

        billName = (TextView) rootView.findViewById(AppResources.ViewIds.bill_name);

        billerIcon = (ImageView) rootView.findViewById(AppResources.ViewIds.biller_icon_image);
        billerAccountId =(TextView) rootView.findViewById(AppResources.ViewIds.biller_account_id);
        billerLabel =(TextView) rootView.findViewById(AppResources.ViewIds.biller_label_tv);
        amountText = (TextView) rootView.findViewById(AppResources.ViewIds.item_amount);
        dueDateText = (TextView) rootView.findViewById(AppResources.ViewIds.item_date);
        statusDayText = (TextView) rootView.findViewById(AppResources.ViewIds.bill_status_day_text);
        statusDayCount = (TextView) rootView.findViewById(AppResources.ViewIds.bill_status_day_count);

        paymentTxnContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.paymentTxnContainer);
        billPayDataContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.billpay_data_container);
        msgText = (TextView) rootView.findViewById(AppResources.ViewIds.msg_text);
        msgTextSender = (TextView) rootView.findViewById(AppResources.ViewIds.msg_text_sender);
        amountDisclaimer = (TextView) rootView.findViewById(AppResources.ViewIds.amount_disclaimer);

        billPayButton = (Button) rootView.findViewById(AppResources.ViewIds.bill_pay_text);
        billPayLabel = (TextView) rootView.findViewById(AppResources.ViewIds.bill_pay_text);
        markPaidButton = (Button) rootView.findViewById(AppResources.ViewIds.btn_action_mark_paid);
        actionSeparator = rootView.findViewById(AppResources.ViewIds.action_separator);
        actionContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.action_container);
        payNowActionContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.pay_now_action_container);
        markPaidActionContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.mark_paid_action_container);

        // Snapshot views are looked up inside the card, so the card must exist in the layout or
        // these calls fail with a null pointer.
        snapshotsCard = (CardView) rootView.findViewById(AppResources.ViewIds.payment_snapshots_card);
        snapshotName = (TextView) snapshotsCard.findViewById(AppResources.ViewIds.payment_snapshot_name);
        // Listener objects receive this fragment and call back into it, which is why methods such
        // as openSnapshot and deleteSnapshot are package-private rather than private.
        snapshotName.setOnClickListener(new RetryClickListener(this));

        deleteSnapshotButton = snapshotsCard.findViewById(AppResources.ViewIds.delete_snapshot_btn);
        deleteSnapshotButton.setOnClickListener(new DeleteSnapshotClickListener(this));

        return rootView;
    }

    final void openSnapshot() {
        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_VIEW);
        intent2.setDataAndType(Uri.parse("file://"
                + snapshotPath), "image/*");

        startActivity(intent2);
    }

    /**
     * Shows an indeterminate progress dialog that cannot be cancelled, then runs
     * DeleteSnapshotTask on the shared thread pool rather than AsyncTask's serial default. The
     * task gets this fragment, so it can reach progressDialog afterwards.
     */
    final void deleteSnapshot() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(baseActivity.getString(AppResources.StringIds.deleting_snapshot));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        new DeleteSnapshotTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void loadDataInBackground() {
        userBillerId = getArguments().getInt("user_biller_id");
        // A missing "showBillerLabel" key means false, which hides the business or personal tag in
        // showSelectedBill.
        if (getArguments().containsKey("showBillerLabel")) {
            hasBusinessFilter = getArguments().getBoolean("showBillerLabel");
        } else {
            hasBusinessFilter = false;
        }

        // This early return keeps bills and the other fields from the previous load.
        if (getActivity() == null || userBillerId <= 0) {
            return;
        }

        baseActivity = (BaseActivity) getActivity();

        ConnectionSource connection = getConnection();
        if (connection == null) {
            return;
        }

        try {
            bills.clear();
            // readyToShow is cleared before any query, so groupTemplatesByBiller skips rendering
            // until onDataLoaded sets it again.
            readyToShow = false;

            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connection);
            billerDao2 = DaoFactory.getUserBillerDao(connection);
            billDao = DaoFactory.getUserBillDao(connection);

            biller = billerDao2.queryForId(userBillerId);
            // The two null arguments are passed together with the biller id; the result is the
            // bill list for this biller.
            List<UserBill> queryResult = billDao.getBills(null, null, userBillerId);

            // For biller type 13 only, the linked account is looked up to record its product id; a
            // missing account leaves productId unchanged.
            if(biller != null && biller.getBillerTypeId() == 13) {
                UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection);
                UserAccount userAccount = accountDao.queryForId(biller.getAccountId());
                if(userAccount != null) {
                    productId = userAccount.getProductId();
                }
            }
            paymentTemplates2 = DaoFactory.getPaymentTemplateDao(connection).getTemplateForBiller(baseActivity, biller.getBillerId());


            // Each bill gets the biller object, its optional source transaction and then either
            // mutual fund payment rows (type 13) or debit transactions (other types).
            for(int i = 0; i < queryResult.size(); i++) {
                UserBill userBill = queryResult.get(i);
                userBill.setUserBiller(biller);

                // Only positive ids count as a link; 0 means the bill has no source transaction.
                if(userBill.getOnTransactionId() > 0) {
                    UserTransaction userTransaction = userTransactionDao.queryForId(userBill.getOnTransactionId());
                    userBill.setOnTransaction(userTransaction);
                }

                // For type 13 the comma list is passed as strings to getPaymentSuccessTxns. For
                // example, "12,15" becomes ["12","15"]. Only the ends of the string are trimmed,
                // so spaces after a comma stay inside the ids.
                if(biller.getBillerTypeId() == 13) {
                    List<String> uniqueIds = new ArrayList<>();
                    String debitTxnIds = userBill.getDebitTxnList();
                    if(StringUtils.hasText(debitTxnIds)) {
                        uniqueIds = Arrays.asList(debitTxnIds.trim().split(","));
                    }

                    if(uniqueIds.size() >  0) {
                        List<MutualFundSchemeTransaction> transactionList = DaoFactory.getMutualFundSchemeTransactionDao(connection).getPaymentSuccessTxns(uniqueIds);
                        userBill.setOffMFTxnList(transactionList);
                    }
                } else {
                    // For other types the paid ("off") transaction goes into the list first. Its
                    // id is then skipped while parsing, so it is not queried twice.
                    List<UserTransaction> debitTransactionList = new ArrayList<>();
                    int userOffTransactionId = 0;
                    if(userBill.getOffTransactionId() > 0) {
                        userOffTransactionId = userBill.getOffTransactionId();
                        UserTransaction paidBillTransaction = userTransactionDao.queryForId(userBill.getOffTransactionId());
                        userBill.setOffTransaction(paidBillTransaction);
                        debitTransactionList.add(paidBillTransaction);
                    }

                    List<Integer> uniqueIds = new ArrayList<>();
                    if(StringUtils.hasText(userBill.getDebitTxnList())) {
                        String[] split = userBill.getDebitTxnList().split(",");
                        if(split.length > 0) {
                            for (String str : split) {
                                try {
                                    int txnId = Integer.parseInt(str);
                                    // With off id 40 and list "40,41", only 41 is queried, and the
                                    // list becomes [txn 40, txn 41] before filtering.
                                    if(userOffTransactionId != txnId) {
                                        uniqueIds.add(txnId);
                                    }
                                } catch (Exception e) {
                                    Log.w(TAG, "Ignoring invalid int value Debit_Txn_Id: " + str, e);
                                }
                            }
                        }
                    }
                    if(uniqueIds.size() > 0) {
                        debitTransactionList.addAll(userTransactionDao.queryForIdIn(uniqueIds));
                    }

                    // Null rows (ids with no matching record) and rows whose message type is not
                    // "debit-transaction", in any letter case, are removed. The paid transaction
                    // can be dropped from this list while still being stored by setOffTransaction.
                    if(debitTransactionList.size() > 0) {
                        Iterator<UserTransaction> iterator = debitTransactionList.iterator();
                        while (iterator.hasNext()) {
                            UserTransaction userTransaction = iterator.next();
                            if(userTransaction == null || !"debit-transaction".equalsIgnoreCase(userTransaction.getMsgType())) {
                                iterator.remove();
                            }
                        }
                    }

                    userBill.setDebitTransactionList(debitTransactionList);
                }

                bills.add(userBill);
            }

            // The account map is cleared before refilling, so accounts deleted since the last load
            // do not linger.
            UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection, true);
            accountsById.clear();
            for (UserAccount account : accountDao.queryForAll()) {
                accountsById.put(account.getId(), account);
            }
        } catch (Exception e) {
            Log.e(TAG, "error initializing bills", e);
        }
    }

    /**
     * Resolves the bill's snapshot path and keeps it only if the file exists. Parsing through Uri
     * decodes the path the same way openSnapshot's URI will. A null path becomes the text "null",
     * which names no existing file, so snapshotPath ends up null.
     */
    void loadSnapshotPath(UserBill selectedBill) {
        snapshotPath = selectedBill.getSnapShotPath();
        File file = new File(Uri.parse("file://" + snapshotPath).getPath());
        if(!file.exists()) {
            snapshotPath = null;
        }
    }

    @Override
    public void onDataLoaded() {
        readyToShow = true;
        groupTemplatesByBiller();
    }

    @Override
    protected void groupTemplatesByBiller() {
        if(getActivity() == null || !readyToShow)
            return;

        initContainer.setVisibility(View.GONE);
        billHistoryContainer.setVisibility(View.VISIBLE);

        // An empty result closes the whole screen rather than showing an empty chart.
        if (bills.size() == 0) {
            selectedBill = null;
            getActivity().finish();
        } else if (bills.size() > 0) {
            // The chart always has six bars. Slots beyond the bill count get an empty label and a
            // value of 0.
            int count = 6;
            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

            // Each entry is inserted at index 0, which reverses the order. With two bills the list
            // becomes [empty, empty, empty, empty, bill 1, bill 0], so bill 0 sits rightmost.
            for (int i = 0; i < count; i++) {
                Date d = null;
                String label = "";
                UserBill bill = null;
                if (bills.size() > i) {
                    bill = bills.get(i);
                }
                if(bill != null) {
                    d = bill.getDueDate();
                }
                double totalAmt = 0.0;
                if(bill != null) {
                    totalAmt = bill.getTotalAmount();
                }

                // The amount is narrowed to float for the bar height. Start 0 and goal equal to
                // the value give a bar already at full height, which matches the animation being
                // turned off.
                float h = (float) totalAmt;
                if(d != null) {
                    label = DateUtils2.formatDate(d, DATE_FORMAT_SHORT);
                }
                BarEntry entry = new BarEntry();
                entry.setName(label);
                entry.setValue(h);
                entry.setStartValue(0f);
                entry.setGoalValue(h);

                entry.setValueString(AppUtils.getPrimaryNumberFormat().format(h));

                entry.setColor(getResources().getColor(AppResources.Colors.bar_normal_color));

                //populate chronologically from left to right
                entries.add(0, entry);

                // highlight the first bill
                if (i == 0) {
                    // Recolouring after the insertion still works, because the list holds this
                    // same entry object.
                    entry.setColor(getResources().getColor(AppResources.Colors.bar_selected_color));
                }

            }

            //setup chart
            barChart.setAnimated(false);
            barChart.setShowBarText(true);
            barChart.setShowAxisLabel(true);
            barChart.setBars(entries);
            barChart.setVisibility(View.VISIBLE);
            barChart.refresh();

            // The listener gets the same entries list in on-screen order, so it can map a tapped
            // bar back to its slot.
            barChart.setOnBarClickListener(new BarClickListener(this, entries));

            if (bills != null && bills.size() > 0) {
                // Bill 0 matches the highlighted bar. loadSnapshotPath must run before
                // updateSnapshotLabel, which reads the snapshotPath it sets.
                selectedBill = bills.get(0);
                showSelectedBill();
                loadSnapshotPath(selectedBill);
            }

            updateSnapshotLabel();
        }

        if(billerTypeOther) {
            // performClick runs whichever listener updateActionButtons attached to the pay button
            // for the bill just selected.
            billPayButton.performClick();
            billerTypeOther = false;
        }

        // Makes the fragment's root view visible once rendering has finished.
        if(getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }


    }

    /**
     * Hides the snapshot card when there is no path. Otherwise it picks the label and colour from
     * the lower-cased path: a name containing "success" (such as "receipt_SUCCESS.jpg") gets the
     * green successful label, "failure" gets the failed label in debit colour, and anything else
     * gets the neutral orange label.
     */
    final void updateSnapshotLabel() {
        if (StringUtils.isNullOrEmpty(snapshotPath)) {
            snapshotsCard.setVisibility(View.GONE);
        } else {
            snapshotsCard.setVisibility(View.VISIBLE);

            //create a text based on the status
            if (snapshotPath.toLowerCase().contains("success")) {
                snapshotName.setText(AppResources.StringIds.msg_bill_successful_payment_snapshot);
                snapshotName.setTextColor(getActivity().getResources().getColor(AppResources.Colors.branevex_dark_green));
            } else if (snapshotPath.toLowerCase().contains("failure")) {
                snapshotName.setText(AppResources.StringIds.msg_bill_failed_payment_snapshot);
                snapshotName.setTextColor(getActivity().getResources().getColor(AppResources.Colors.debit_color));
            } else {
                snapshotName.setText(AppResources.StringIds.msg_bill_payment_snapshot);
                snapshotName.setTextColor(getActivity().getResources().getColor(AppResources.Colors.branevex_light_orange));
            }

        }
    }

    /**
     * Fills the detail panel for selectedBill: header, amount and due date, a status badge, the
     * paid rows, the source message and finally the action buttons. Earlier payment rows are
     * removed first, so switching bills does not stack them.
     */
    final void showSelectedBill() {
        if(selectedBill == null)
            return;

        paymentTxnContainer.removeAllViews();

        AppUtils.loadBillerLogo(baseActivity, billerIcon, selectedBill.getUserBiller());
        if(selectedBill.getUserBiller() != null) {
            // The biller's display name is preferred over the bill's own name when the biller is
            // attached.
            billName.setText(selectedBill.getUserBiller().getDisplayName());
        } else {
            billName.setText(selectedBill.getBillName());
        }
        String acno = selectedBill.getBillAccountId();
        // The account id is shown as-is when it is "unknown" or the biller is type 13; otherwise
        // it gets an "x" prefix, so "1234" is shown as "x1234".
        if("unknown".equalsIgnoreCase(acno) || 13 == biller.getBillerTypeId()) {
            billerAccountId.setText(acno);
        } else {
            billerAccountId.setText("x" + acno);
        }
        // The tag shows "business" only when the biller's system label is "business", ignoring
        // case; any other label, including null, shows as personal.
        if (hasBusinessFilter) {
            billerLabel.setVisibility(View.VISIBLE);
            if ("business".equalsIgnoreCase(selectedBill.getUserBiller().getSystemLabel())) {
                billerLabel.setText(AppResources.StringIds.system_label_business);
                billerLabel.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_business));
            } else {
                billerLabel.setText(AppResources.StringIds.system_label_personal);
                billerLabel.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_personal));
            }
        } else {
            billerLabel.setVisibility(View.GONE);
        }

        Date dueDate = selectedBill.getDueDate();
        double totalAmount = selectedBill.getTotalAmount();

        billPayDataContainer.setVisibility(View.VISIBLE);

        dueDateText.setText(getString(AppResources.StringIds.bill_due_on_label) + DateUtils2.formatDate(dueDate, DATE_FORMAT));

        // A zero amount is shown as "NA" instead of a formatted zero.
        if (totalAmount != 0f) {
            amountText.setText(AppUtils.getSecondaryNumberFormat().format(totalAmount));
        } else {
            amountText.setText("NA");
        }

        amountText.setTextColor(getResources().getColor(AppResources.Colors.due_red));
        dueDateText.setTextColor(getResources().getColor(AppResources.Colors.branevex_accent_color2));

        statusDayText.setVisibility(View.VISIBLE);
        statusDayCount.setVisibility(View.VISIBLE);
        // For active and overdue bills the badge counts days. diff is in seconds, and hours and
        // days use integer division that truncates toward zero. For example, 50 hours ahead gives
        // days = 2.
        if (selectedBill.getStatus() == UserBill.STATUS_ACTIVE || selectedBill.getStatus() == UserBill.STATUS_OVERDUE) {
            Date currentDate = new Date();
            long diff = (dueDate.getTime() - currentDate.getTime())/1000l;
            long hours = diff/3600l;
            long days = hours/24l;
            // The text size shrinks for long counts: under 100 days is 18sp, under 1000 is 14sp,
            // otherwise 10sp. It is chosen from the signed value before negation, so overdue bills
            // always get 18sp.
            int denSize = 0;
            if (days < 100) {
                denSize = 18;
            } else if (days < 1000) {
                denSize = 14;
            } else {
                denSize = 10;
            }
            // Ahead of now: under 24 hours shows "0" and due today. Thirty hours ahead gives days
            // = 1 and the due-tomorrow text, and 50 hours gives "2" and due soon.
            if(diff > 0) { //due in the future
                if (hours < 24) {
                    statusDayCount.setText("0");
                    statusDayText.setText(AppResources.StringIds.bill_due_today);
                    statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    statusDayCount.setText(String.valueOf(days));
                    statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, denSize);
                    statusDayText.setText(AppResources.StringIds.bill_due_tomorrow);

                    if (days == 1) {
                        statusDayText.setText(AppResources.StringIds.bill_due_tomorrow);
                    } else {
                        statusDayText.setText(AppResources.StringIds.bill_due_soon);
                    }
                }
                statusDayCount.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.circle_bill_due));
            } else { //overdue
                hours *= -1;
                days *= -1;
                // Overdue by under an hour shows today, and by 10 hours shows "1" and yesterday.
                // Thirty hours overdue gives days = 1, shown as days + 1 = "2" with the overdue
                // text.
                if (hours == 0) {
                    statusDayCount.setText("0");
                    statusDayText.setText(AppResources.StringIds.bill_due_today);
                    statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else if (hours < 24) {
                    statusDayText.setText(AppResources.StringIds.bill_due_yesterday);
                    statusDayCount.setText("1");
                    statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    statusDayText.setText(AppResources.StringIds.bill_overdue);
                    statusDayCount.setText(String.valueOf(days + 1));
                    statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, denSize);
                }
                statusDayCount.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.circle_bill_overdue));
            }

        } else if (selectedBill.getStatus() == UserBill.STATUS_IN_PROGRESS) {
            statusDayCount.setText("\u2713");
            statusDayText.setText(AppResources.StringIds.in_progress);
            statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            statusDayCount.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.circle_bill_due));
        } else if (selectedBill.getStatus() == UserBill.STATUS_INACTIVE) {
            statusDayText.setText(AppResources.StringIds.bill_paid);
            statusDayCount.setText("\u2713");
            statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            statusDayCount.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.circle_bill_paid));
            if(biller.getBillerTypeId() == 13) {
                List<MutualFundSchemeTransaction> offMFTxnList = selectedBill.getOffMFTxnList();
                if(offMFTxnList != null && offMFTxnList.size() > 0) {
                    for (MutualFundSchemeTransaction schemeTransaction : offMFTxnList) {
                        if(schemeTransaction != null) {
                            paymentTxnContainer.addView(createMutualFundView(schemeTransaction));
                        }
                    }
                }
            } else {
                List<UserTransaction> debitTransactionList = selectedBill.getDebitTransactionList();
                if(debitTransactionList != null && debitTransactionList.size() > 0) {
                    for (UserTransaction userTransaction : debitTransactionList) {
                        if(userTransaction != null) {
                            paymentTxnContainer.addView(createBillTransactionView(userTransaction));
                        }
                    }
                }
            }

        } else {
            // Any other status hides the badge completely.
            statusDayText.setVisibility(View.GONE);
            statusDayCount.setVisibility(View.GONE);
        }

        // The disclaimer is hidden by default and shown again only for a system-generated bill
        // with no source transaction.
        amountDisclaimer.setVisibility(View.GONE);

        if(13 == biller.getBillerTypeId()) {
            msgTextSender.setVisibility(View.GONE);
            msgText.setText(AppResources.StringIds.auto_generated_bill_msg);
        } else {
            UserTransaction userTransaction = null;
            if (selectedBill.isSystemGenerated()) {
                userTransaction = selectedBill.getOnTransaction();
                if(userTransaction != null) {
                    msgText.setText(userTransaction.getMsg());
                    msgTextSender.setVisibility(View.VISIBLE);
                    msgTextSender.setText(getString(AppResources.StringIds.msg_bill_generated_from_sms) + userTransaction.getAddress());
                } else {
                    msgText.setText(AppResources.StringIds.msg_bill_system_generated);
                    amountDisclaimer.setVisibility(View.VISIBLE);
                    msgTextSender.setVisibility(View.GONE);
                }
            } else {
                userTransaction = selectedBill.getOnTransaction();
                if(userTransaction != null) {
                    msgText.setText(userTransaction.getMsg());
                    msgTextSender.setVisibility(View.VISIBLE);
                    msgTextSender.setText(getString(AppResources.StringIds.msg_bill_auto_generated_using_sms) + userTransaction.getAddress());
                } else {
                    // A user-created bill with no source transaction clears the message, so text
                    // from a previously selected bill does not remain.
                    msgText.setText("");
                    msgTextSender.setVisibility(View.GONE);
                }
            }
        }

        // Must run last, because it reads the selectedBill state that this method has just
        // displayed.
        updateActionButtons();
    }

    /**
     * Builds a dialog for one transaction. The positive button unlinks it and the negative button
     * opens its editor, both through listener objects holding this fragment. The caller shows the
     * dialog, and a touch outside cancels it.
     */
    AlertDialog buildUnlinkDialog(UserTransaction transaction) {
        AlertDialog.Builder baseBuilder =
                new AlertDialog.Builder(baseActivity);
        baseBuilder.setTitle(AppResources.StringIds.unlink_payment);

        baseBuilder.setMessage(AppResources.StringIds.sure_unlink_payment);

        baseBuilder.setPositiveButton(AppResources.StringIds.unlink_now, new UnlinkConfirmListener(this, transaction));

        baseBuilder.setNegativeButton(AppResources.StringIds.btn_edit_txn, new EditTransactionConfirmListener(this, transaction));

        AlertDialog dialog = baseBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Builds one debit payment row. Split transactions show the split icon and the amount paid
     * instead of the full amount. The merchant name falls back to the receiver name and is then
     * transliterated for display.
     */
    private View createBillTransactionView(UserTransaction transaction) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        LinearLayout transactionView = (LinearLayout) inflater.inflate(AppResources.LayoutRes.transaction_bill_payment, null);

        LinearLayout mainLayout = (LinearLayout) transactionView.findViewById(AppResources.ViewIds.main_layout);

        // The biller type is looked up in the shared cache by its id as a string. If it is not
        // cached, the row stays without a click listener.
        BillerType billerType = DataCache.getInstance(baseActivity).getBillerType(String.valueOf(selectedBill.getUserBiller().getBillerTypeId()));

        TextView txnAmount = (TextView) transactionView.findViewById(AppResources.ViewIds.txnAmount);

        if(StringUtils.hasText(transaction.getSplitTransactionDataId())) {
            ImageView imageView = (ImageView) transactionView.findViewById(AppResources.ViewIds.img_split_txn);
            imageView.setVisibility(View.VISIBLE);
            txnAmount.setText(AppUtils.getSecondaryNumberFormat().format(transaction.getAmountPaid()));
        } else {
            txnAmount.setText(AppUtils.getSecondaryNumberFormat().format(transaction.getAmount()));
        }

        // Rows open transaction details unless the biller type id is 1.
        if (billerType != null && billerType.getId() != 1) {
            mainLayout.setOnClickListener(new TransactionInfoClickListener(this, transaction));
        }

        String merchantName = transaction.getMerchantName();
        if (StringUtils.isBlankString(merchantName)) {
            merchantName = transaction.getReceiverName();
        }

        merchantName = Transliterator.transliterate(getActivity(), merchantName);
        ((TextView) transactionView.findViewById(AppResources.ViewIds.txnMerchantName)).setText(merchantName);
        ((TextView) transactionView.findViewById(AppResources.ViewIds.txnAccountName)).setText(transaction.getAccountName(getActivity(), accountsById));
        ((TextView) transactionView.findViewById(AppResources.ViewIds.txnDate)).setText(DateUtils2.formatDate(transaction.getTxnDate(), fullDateFormat));

        return transactionView;
    }

    /**
     * Builds one mutual fund payment row in the same layout. It has a fixed purchase label, shows
     * units only when more than zero were traded, and uses the NAV date when present, otherwise
     * the creation date.
     */
    private View createMutualFundView(MutualFundSchemeTransaction transaction) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        LinearLayout transactionView = (LinearLayout) inflater.inflate(AppResources.LayoutRes.transaction_bill_payment, null);

        ((TextView) transactionView.findViewById(AppResources.ViewIds.txnMerchantName)).setText(AppResources.StringIds.purchase);
        ((TextView) transactionView.findViewById(AppResources.ViewIds.txnAmount)).setText(AppUtils.getSecondaryNumberFormat().format(transaction.getAmount()));
        ((TextView) transactionView.findViewById(AppResources.ViewIds.txnAccountName)).setText(transaction.getTradedUnits() > 0 ? (getString(AppResources.StringIds.units_allocated) + ": " + AppUtils.getCompactNumberFormat().format(transaction.getTradedUnits())) : "");
        Date date = transaction.getDateNav() != null ? transaction.getDateNav() : transaction.getDateCreated();
        ((TextView) transactionView.findViewById(AppResources.ViewIds.txnDate)).setText(DateUtils2.formatDate(date, fullDateFormat));

        return transactionView;
    }

    /**
     * Sets the activity's delete and edit toggles and the inline actions for selectedBill. Only
     * system-generated bills can be deleted, and editing them is blocked for biller types 13 and
     * 7.
     */
    protected void updateActionButtons() {
        if (selectedBill.isSystemGenerated()) {
            baseActivity.setDeleteEnabled(true);

            if(biller.getBillerTypeId() == 13 || biller.getBillerTypeId() == 7) {
                baseActivity.setEditEnabled(false);
            } else {
                baseActivity.setEditEnabled(true);
            }
        } else {
            baseActivity.setDeleteEnabled(false);
            baseActivity.setEditEnabled(false);
        }

        boolean addSep = false;
        // Type 13 never offers mark-paid. Invest now is offered only while the bill has no mutual
        // fund payment rows.
        if(13 == selectedBill.getUserBiller().getBillerTypeId()) {
            actionSeparator.setVisibility(View.GONE);
            markPaidActionContainer.setVisibility(View.GONE);
            List<MutualFundSchemeTransaction> offMFTxnList = selectedBill.getOffMFTxnList();
            if(offMFTxnList == null || offMFTxnList.isEmpty()) {
                actionContainer.setVisibility(View.VISIBLE);
                payNowActionContainer.setVisibility(View.VISIBLE);

                billPayLabel.setText(AppResources.StringIds.invest_now);
                billPayButton.setOnClickListener(new AddInvestmentClickListener(this));
            } else {
                actionContainer.setVisibility(View.GONE);
                payNowActionContainer.setVisibility(View.GONE);
            }
        } else {

            // For other types, a bill with no paid transaction that is active or overdue offers
            // mark-paid, and pay now when a usable template exists.
            UserTransaction userTransaction = selectedBill.getOffTransaction();

            if (userTransaction == null
                    && (selectedBill.getStatus() == UserBill.STATUS_ACTIVE || selectedBill.getStatus() == UserBill.STATUS_OVERDUE)) {
                actionContainer.setVisibility(View.VISIBLE);
                markPaidActionContainer.setVisibility(View.VISIBLE);

                markPaidButton.setOnClickListener(new MarkAsPaidMenuClickListener(this));

                // Pay now is offered when biller type 12 or an uncached type is involved, or when
                // a template's payment type id matches the type id. For example, type 5 with
                // templates "3" and "5" matches "5" and gets PayBillClickListener. In the type 12
                // or uncached case paymentType stays null, so SetBillerTypeClickListener is
                // attached instead.
                if (paymentTemplates2 != null && !paymentTemplates2.isEmpty()) {
                    String paymentType = null;
                    BillerType billerType = DataCache.getInstance(baseActivity).getBillerType(String.valueOf(selectedBill.getUserBiller().getBillerTypeId()));
                    if (billerType != null && billerType.getId() != 12) {
                        for (PaymentTemplate template : paymentTemplates2) {
                            if (template.getPaymentTypeId().equalsIgnoreCase(String.valueOf(billerType.getId()))) {
                                paymentType = template.getPaymentTypeId();
                                addSep = true;
                                break;
                            }
                        }
                    } else {
                        addSep = true;
                    }

                    if (addSep) {
                        actionSeparator.setVisibility(View.VISIBLE);
                        payNowActionContainer.setVisibility(View.VISIBLE);
                        billPayLabel.setText(AppResources.StringIds.msg_bills_pay_now);

                        if (!StringUtils.hasText(paymentType)) {
                            billPayButton.setOnClickListener(new SetBillerTypeClickListener(this));
                        } else {
                            billPayButton.setOnClickListener(new PayBillClickListener(this));
                        }
                    }
                }

                // Without a usable template the pay action and its separator stay hidden, leaving
                // only mark-paid.
                if (!addSep) {
                    actionSeparator.setVisibility(View.GONE);
                    payNowActionContainer.setVisibility(View.GONE);
                }
            } else if (userTransaction == null && selectedBill.getStatus() == UserBill.STATUS_IN_PROGRESS) {
                actionSeparator.setVisibility(View.GONE);
                actionContainer.setVisibility(View.VISIBLE);
                payNowActionContainer.setVisibility(View.GONE);
                markPaidActionContainer.setVisibility(View.VISIBLE);

                markPaidButton.setOnClickListener(new MarkAsPaidClickListener(this));
            } else {
                actionSeparator.setVisibility(View.GONE);
                actionContainer.setVisibility(View.GONE);
                payNowActionContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void showConnectionDialog() {
        AlertMessageDialog dialog = new AlertMessageDialog();
        dialog.setPositiveListener(new DismissDialogListener3(this));
        dialog.setNegativeListener(new OpenSettingsDialogListener(this));
        dialog.show(baseActivity.getSupportFragmentManager(), "connection-dialog");
    }

    @Override
    protected void releaseOnPause() {
        super.releaseOnPause();
        accountsById.clear();
        paymentTemplates2 = null;
        bills.clear();
        biller = null;
        snapshotPath = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("biller_type_update");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(billerUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(billerUpdateReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(billerUpdateReceiver);
    }

    /**
     * Created once per fragment, so the same instance is passed to both registerReceiver and
     * unregisterReceiver, which must match for the unregister to succeed.
     */
    private final BroadcastReceiver billerUpdateReceiver = new HistoryBillerTypeReceiver(this);

    /**
     * Lets the listener objects read the bill currently on screen.
     */
    public UserBill getSelectedBill() {
        return selectedBill;
    }
}
