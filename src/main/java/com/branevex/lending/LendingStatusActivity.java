/*
 * Shows the progress of one loan application. loadData reads the application, its payment
 * transactions, the product, the service tax rate and whether a matching agreement PDF is on disk.
 * initializeView then fills the header and both lists from those fields. Before disbursal, the
 * RecyclerView shows document and review steps from items; once the status is DISBURSED, CLOSED or
 * DEFAULTED, it shows an instalment timeline from timelineItems, with overdue charges worked out
 * per instalment. A refresh, from the swipe gesture or the menu, starts GlobalLendingIntentService
 * with a result receiver, and its completion code in onResult triggers a reload.
 */
package com.branevex.lending;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.resources.ArrayResources;
import com.branevex.resources.Colors;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.Menus;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.LendLoanRejectedActivity;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanPaymentTransaction;
import com.branevex.db.model.LoanProduct;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.lending.loanstatus.LoanStatus;
import com.branevex.lending.loanstatus.LoanStatusAdapter;
import com.branevex.lending.loanstatus.StatusItem;
import com.branevex.lending.loanstatus.StatusLinePosition;
import com.branevex.lending.loanstatus.TransactionAdapter;
import com.branevex.lending.loanstatus.TransactionItem;
import com.branevex.lending.loanstatus.TransactionItemBuilder;
import com.branevex.lending.loanstatus.TxnLinePosition;
import com.branevex.lending.loanstatus.TxnStatus;
import com.branevex.lending.recievers.GlobalLendingResultReceiver;
import com.branevex.lending.recievers.ResultListener;
import com.branevex.lending.services.GlobalLendingIntentService;
import com.branevex.lending.services.PDFGrabberIntentService;
import com.branevex.pair.TypedPair;
import com.branevex.utils.DateUtils2;


import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own swipe-refresh listener and as the listener for results the lending service sends
 * back through resultReceiver, so onRefresh and onResult are the two entry points for refresh
 * traffic.
 */
public class LendingStatusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultListener {
    RecyclerView recyclerView;
    /**
     * Status rows for the pre-disbursal list, handed to documentAdapter's constructor. verifyUser
     * only appends to this list, so loadData clears it first; otherwise a reload would duplicate
     * rows.
     */
    List<StatusItem> items = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh ;
    private LoanStatusAdapter documentAdapter;
    private TransactionAdapter timelineAdapter;
    private TextView accountNumberText;
    private TextView amountText;
    private TextView detailsText;
    private AppBarLayout appBarLayout;
    private String loanApplicationId;
    private TextView statusText;
    Integer pendingCount;
    /**
     * True only when the agreement PDF exists locally and the timestamp stored in preferences
     * matches the application's PDF generation time. It picks the DOCUMENT_CONFIRMED variant in
     * verifyUser and decides whether unverifyUser starts a download.
     */
    private boolean agreementReady = false;
    /**
     * Set when a refresh request is sent to the service and cleared only by the completion code in
     * onResult, so further refresh requests while one is running do nothing.
     */
    private boolean refreshing = false;
    LoanApplication loanApplication;


    private BroadcastReceiver refreshReceiver = new DataRefreshReceiver(this);
    private GlobalLendingResultReceiver resultReceiver;

    private LoanProduct loanProduct;
    /**
     * Service tax as a percentage, read from app properties. Charges are multiplied by it and
     * divided by 100; for example, a rate of 18 on 850 gives 153.
     */
    private Double taxRate;
    /**
     * Instalments of the loaded application. populateTimeline reverses this list in place, and
     * createPaymentItem indexes the same list, so both work in the same order.
     */
    private List<LoanPaymentTransaction> paymentTransactions;
    private List<TransactionItem> timelineItems=new ArrayList<>();
    View placeholderHideout;

    /**
     * Builds the launch intent. The extra key must match the one read in dumpSharedPrefs and
     * onNewIntent; a null or empty number makes loadData show the latest application instead.
     */
    public static Intent createIntent(Context context,String applicationNumber)
    {
        Intent intent = new Intent(context,LendingStatusActivity.class);
        intent.putExtra("param_loan_application_id",applicationNumber);

        return intent;
    }
    @Override
    protected void setUpViews() {
        setTitle("");
        setContentView(LayoutRes.activity_lend_loan_account_status);
        // new Handler() binds to the looper of the thread calling setUpViews, so results arrive
        // there, and onResult touches views directly.
        resultReceiver = new GlobalLendingResultReceiver(new Handler());
        resultReceiver.setListener(this);
        dumpSharedPrefs();

    }
    private void dumpSharedPrefs() {
        accountNumberText = (TextView) findViewById(ViewIds.txv_loan_account_number);
        amountText = (TextView) findViewById(ViewIds.txv_loan_account_amount);
        statusText = (TextView) findViewById(ViewIds.tv_loan_status_txt);
        detailsText = (TextView) findViewById(ViewIds.txv_loan_account_details);
        appBarLayout = (AppBarLayout) findViewById(ViewIds.appbar);
        placeholderHideout = findViewById(ViewIds.placeholder_hideout);
        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerview);
        //swipe refresh
        swipeRefresh = (SwipeRefreshLayout) findViewById(ViewIds.swipe_container);
        swipeRefresh.setOnRefreshListener(this);

        // A null or empty id here makes loadData fall back to the latest application.
        loanApplicationId = getIntent().getStringExtra("param_loan_application_id");

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Both adapters are created up front; initializeView chooses which one the RecyclerView
        // shows, based on the application status.
        documentAdapter = new LoanStatusAdapter(this,items);
        timelineAdapter = new TransactionAdapter();
        recyclerView.setBackgroundColor(getResources().getColor(Colors.html_bg_inv));

        appBarLayout.addOnOffsetChangedListener(new AppBarTitleListener(this));
    }

    @Override
    protected void loadData() {
        super.loadData();

        ConnectionSource connectionSource = getConnection();
        items.clear();

        try {
            if (connectionSource != null)
            {
                final LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(connectionSource);
                // An explicit application number wins; without one, the latest application is
                // loaded.
                if(!TextUtils.isEmpty(loanApplicationId)) {
                    loanApplication = loanApplicationDao.getByApplicationNumber(loanApplicationId);
                }
                else {
                    loanApplication = loanApplicationDao.getLatestLoanApplication();

                }
                    if(loanApplication!=null)
                    {
                        paymentTransactions=LoanCalculator.getLoanPaymentTransactions(getConnection(),loanApplication.getId());
                    }

                if (loanApplication != null) {
                    // Both checks must pass: a local file (Uri.EMPTY means none), and a stored
                    // generation key equal to the application's PDF timestamp in milliseconds,
                    // with 0 used when no key is stored. A file kept from an earlier agreement
                    // with a different timestamp therefore doesn't count as ready.
                    agreementReady = !Uri.EMPTY.equals(LoanFileHelper.getFileUriIfExists(this, "app_loan_agreement.pdf"))
                            && AppUtils2.getPrefLong(context,
                            "loan_application_generation_key", 0L) == loanApplication.getPdfGeneratedTimestamp().getTime();
                }

                // Read on every load, even without an application, because the overdue charge
                // arithmetic in populateTimeline and buildDueItems uses it.
                taxRate=DaoFactory.getAppPropertyDao(getConnection()).getDouble("loans.service.tax.rate");

                if(loanApplication!=null)
                {
                    loanProduct=LoanCalculator.getLoanProduct(getConnection(),loanApplication.getLoanProductId());
                }


                // With no active application, the fallback query decides whether the user goes to
                // the completed screen (CLOSED) or the screen simply closes (USER_CANCELLED). Any
                // other status leaves loanApplication set, and the screen stays.
                if (loanApplication == null)
                {
                    loanApplication=loanApplicationDao.getLatestLoanApplicationIfCancel();
                    if("CLOSED".equalsIgnoreCase(loanApplication.getApplicationStatus()))
                    {
                        openActivity(LoanEmiCompletetedActivity.class);
                        finish();
                    }
                   else if("USER_CANCELLED".equalsIgnoreCase(loanApplication.getApplicationStatus())) {
                        finish();
                    }
                }

            }

        } catch (SQLException e) {
            // A database error is only logged. Fields keep whatever they held before, so the
            // screen may show stale data or stay empty.
            e.printStackTrace();
        }
    }

    /**
     * Shows the cancel-reason picker. Reasons come from a string array resource, and the chosen
     * text, not its index, is passed on to the cancel task.
     */
    public void onLoadFailed()
    {
        final String[] reasons=getResources().getStringArray(ArrayResources.lend_loan_cancel_reasons);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.select_reason));
        builder.setPositiveButton(getString(StringIds.sumbit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reason is the checked row of the single-choice list below. With no row
                // checked, nothing is cancelled.
                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (selectedPosition >= 0)
                     loadApplicationAsync(reasons[selectedPosition]);
            }
        });

        builder.setNegativeButton(getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // -1 starts with no row checked, which is why the Submit handler checks for a non-negative
        // position.
        builder.setSingleChoiceItems(reasons, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list only checks the row; the dialog stays open for Submit.
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs CancelLoanTask on the shared thread pool rather than the default serial executor, so it
     * isn't queued behind other AsyncTasks started the default way.
     */
    void loadApplicationAsync(String reason) {
        new CancelLoanTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,reason);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(Menus.lend_menu, menu);
        MenuItem cancelMenyItem=menu.findItem(ViewIds.action_cancel_loan);
        // Cancel is offered only for a loaded application that isn't DISBURSED. unverifyUser calls
        // invalidateOptionsMenu, so this runs again once data is loaded.
        if(loanApplication!=null)
        {
            if("DISBURSED".equalsIgnoreCase(loanApplication.getApplicationStatus())) {
               cancelMenyItem.setVisible(false);
            } else {
                cancelMenyItem.setVisible(true);
            }
        }
        else
        {
            cancelMenyItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        // The menu refresh turns the spinner on itself, since no swipe gesture did. Without
        // network, only a snackbar is shown and the spinner stays off.
        if (id == ViewIds.action_refresh) {
            if(AppUtils2.isNetworkAvailable(this)) {
                swipeRefresh.setRefreshing(true);
                showIfscDialog();
            } else {
                com.branevex.utils.AppUtils.showSnackbar(recyclerView,
                        getString(StringIds.no_internet_msg), Snackbar.LENGTH_SHORT);}
            handled = true;

        }
        else if(id == ViewIds.action_cancel_loan)
        {
            onLoadFailed();
            handled = true;
        }
        else if (id==ViewIds.action_faq){
            startFaq("Toolbar",2,null);
        }
        if(!handled)
            handled = super.onOptionsItemSelected(item);

        return handled;
    }


    /**
     * Starts GlobalLendingIntentService with the refresh type and the result receiver, which
     * delivers its progress and completion codes to onResult. The refreshing guard drops repeat
     * requests until completion arrives.
     */
    private void showIfscDialog()
    {
        if(!refreshing) {
            refreshing = true;
            Intent intent = new Intent(this, GlobalLendingIntentService.class);
            intent.putExtra("ARG_RECEIVER", resultReceiver);
            intent.putExtra("ARG_TYPE", "ARG_TYPE_REFRESH_LOAN_APPLICATION");
            startService(intent);
        }
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // Nothing is bound when loadData found no application, so both lists stay empty.
        if(loanApplication!=null) {
            unverifyUser();
            // Once money has moved (DISBURSED, CLOSED or DEFAULTED), the instalment timeline
            // replaces the document steps. unverifyUser has already filled both lists, so
            // whichever adapter is attached has data.
            if("DISBURSED".equalsIgnoreCase(loanApplication.getApplicationStatus())
                || "CLOSED".equalsIgnoreCase(loanApplication.getApplicationStatus())
                || "DEFAULTED".equalsIgnoreCase(loanApplication.getApplicationStatus())){
                recyclerView.setAdapter(timelineAdapter);
            } else {
                recyclerView.setAdapter(documentAdapter);
            }
        }
    }

    /**
     * Fills the header and both lists from the loaded application. REJECTED and CLOSED open
     * another screen and call finish, but the statements after those branches still run on the
     * finishing activity.
     */
    private void unverifyUser() {
        // Default status caption; populateTimeline replaces it when there are payment
        // transactions.
        statusText.setText(getString(StringIds.loan_status_txt));
        if(loanApplication!=null && loanApplication.getApplicationStatus().equalsIgnoreCase("REJECTED"))
        {
            openActivity(LendLoanRejectedActivity.class);
            finish();
        }
        else if(loanApplication!=null && loanApplication.getApplicationStatus().equalsIgnoreCase("CLOSED"))
        {
            openActivity(LoanEmiCompletetedActivity.class);
            finish();
        }
        // When the agreement isn't ready, its key is fetched and the PDF download started off the
        // main thread.
        if (!agreementReady) {
            Thread thread = new Thread(new PdfDownloadRunnable(this));
            thread.start();
        }

        // Header shows the application number, the formatted loan amount, and a details line
        // joining tenure, first EMI date and EMI amount with ' | ' and string resources.
        accountNumberText.setText(getString(StringIds.lend_txt_loan_no)+loanApplication.getLoanApplicationNumber());
        amountText.setText(AppUtils.getSecondaryNumberFormat().format(loanApplication.getLoanAmount()));
        detailsText.setText(loanApplication.getLoanTenure() + " "+getString(StringIds.lend_txt_months)+" | " +
                DateUtils2.formatDate(loanApplication.getFirstEmiDate()) +getString(StringIds.lend_txt_every_month)+ " | " +
                AppUtils.getSecondaryNumberFormat().format(loanApplication.getLoanEmi()) + getString(StringIds.lend_txt_slash_month));
        // verifyUser appends the status steps, and populateTimeline rebuilds timelineItems.
        // invalidateOptionsMenu then refreshes the cancel item's visibility for this application.
        verifyUser();
        populateTimeline(paymentTransactions);
        invalidateOptionsMenu();

    }

    /**
     * Counts how many of the seven document status fields read REJECTED, case ignored, so the
     * result is 0 to 7. A null status counts as not rejected; for example, only PAN and selfie
     * rejected gives 2, shown in the REQUEST_RESUBMIT row.
     */
    public static int countRejectedDocuments(LoanApplication loanApplication){
        int count = 0;
        if (isRejected(loanApplication.getPancardStatus())) count++;
        if (isRejected(loanApplication.getCancelledChequeStatus())) count++;
        if (isRejected(loanApplication.getCurrentAddressProofStatus())) count++;
        if (isRejected(loanApplication.getSignatureStatus())) count++;
        if (isRejected(loanApplication.getSelfieStatus())) count++;
        if (isRejected(loanApplication.getVideoStatus())) count++;
        if (isRejected(loanApplication.getPermanentAddressProofStatus())) count++;

        return count;
    }

    private static boolean isRejected(String status){
        return "REJECTED".equalsIgnoreCase(status);
    }

    /**
     * Builds the instalment timeline. Each instalment becomes one item: paid, pending, overdue
     * within grace, or overdue past grace, where later overdue months are folded in through
     * buildDueItems. The disbursal item is added last and the whole list reversed, so it shows on
     * top.
     */
    private void populateTimeline(List<LoanPaymentTransaction> loanPaymentTransactions)
    {
        timelineItems.clear();
        final String dueItemStr = "dd MMM, yyyy";

        if(loanPaymentTransactions!=null) {
            // Reverses the caller's list itself, which is paymentTransactions when called from
            // unverifyUser, so createPaymentItem indexes the same reversed order.
            Collections.reverse(loanPaymentTransactions);
        }
            // The caption switches to the transactions text only when at least one instalment
            // exists. With none, the timeline holds only the disbursal item.
            if(loanPaymentTransactions!=null && loanPaymentTransactions.size()>0) {
                statusText.setText(getString(StringIds.loan_payment_transaction_txt));
                for(int i=0;i<loanPaymentTransactions.size();i++)
                {
                    TxnLinePosition position = TxnLinePosition.position;
                    LoanPaymentTransaction loanPaymentTransaction=loanPaymentTransactions.get(i);
                    TransactionItemBuilder paymentTransactionItemBuilder=createPaymentItem(i);
                    // A payment date marks the instalment paid whatever its due date. An entry
                    // with neither date produces no item.
                    if(loanPaymentTransaction.getPaymentDate()!=null)
                    {
                        paymentTransactionItemBuilder.setSubtitle(String.format(getString(StringIds.lend_format_emi_txn_subtitle), DateUtils2.formatDateWithPattern(loanPaymentTransaction.getPaymentDate(), dueItemStr)));
                        paymentTransactionItemBuilder.setStatus(TxnStatus.ACCEPTED);
                        timelineItems.add(paymentTransactionItemBuilder.build());
                    }
                    else if(loanPaymentTransaction.getDueDate()!=null)
                    {
                         paymentTransactionItemBuilder.setSubtitle(String.format(getString(StringIds.lend_format_emi_due_txn_subtitle), DateUtils2.formatDateWithPattern(loanPaymentTransaction.getDueDate(), dueItemStr)));
                        // Overdue here means DateUtils2 reports the due date as neither later than
                        // today nor today; every other dated instalment falls to the PENDING
                        // branch.
                        if(!DateUtils2.isBeforeDay(new Date(), loanPaymentTransaction.getDueDate())
                                && !DateUtils2.isSameDay(new Date(), loanPaymentTransaction.getDueDate()))
                       {
                               // the EMI is overdue
                               paymentTransactionItemBuilder.setStatus(TxnStatus.ISSUES);
                               int daysBetween=DateUtils2.daysBetween(new Date(), loanPaymentTransaction.getDueDate());
                               // Charges apply only for days beyond the product's grace period.
                               // Example: 10 days late, grace 3, late charge 50 a day, bounce
                               // charge 500 and taxRate 18 gives 7*50 + 500 = 850, tax 153, and
                               // with a due amount of 5000 a total of 6003.
                               if(daysBetween>loanProduct.getGracePeriod())
                               {
                                   // past the grace period: add late payment and bounce charges plus tax
                                   double latePaymentChrg=(daysBetween-loanProduct.getGracePeriod())*loanApplication.getLatePaymentCharge();
                                   double totalDueCharges=loanProduct.getBounceCharge()+latePaymentChrg;
                                   double tax=(totalDueCharges*taxRate)/100;
                                   totalDueCharges=totalDueCharges+tax+loanPaymentTransaction.getDueAmount();


                                   // Looks ahead at the following instalments and returns their
                                   // added charges, their items and the index where the scan
                                   // stopped.
                                   TypedPair<Double,TypedPair<List<TransactionItem>,Integer>> dueMonthItems=buildDueItems(loanPaymentTransactions,i,loanPaymentTransaction.getDueDate());
                                   paymentTransactionItemBuilder.setStatus(TxnStatus.ISSUES);
                                   paymentTransactionItemBuilder.setAmount(String.valueOf(totalDueCharges));
                                   // When this branch runs, the extra months' charges are added to
                                   // this item's amount and it is marked MULTIPLE_MONTHS; the
                                   // extra items follow it in timelineItems.
                                   if(dueMonthItems!=null && totalDueCharges!=0)
                                   {
                                        totalDueCharges=totalDueCharges+dueMonthItems.getFirst();
                                       // Jumps the loop to the last index buildDueItems handled.
                                       // The for loop's i++ then moves past it, so no instalment
                                       // gets a second item.
                                       i=dueMonthItems.getSecond().getSecond();
                                        paymentTransactionItemBuilder.setStatus(TxnStatus.MULTIPLE_MONTHS);
                                       paymentTransactionItemBuilder.setAmount(String.valueOf(totalDueCharges));
                                       timelineItems.add(paymentTransactionItemBuilder.build());
                                       timelineItems.addAll(dueMonthItems.getSecond().getFirst());
                                   }
                                   else
                                   {
                                       timelineItems.add(paymentTransactionItemBuilder.build());
                                   }

                               } else {
                                 // Within grace, the item is flagged but keeps the plain due
                                 // amount set by createPaymentItem.
                                 paymentTransactionItemBuilder.setStatus(TxnStatus.ISSUES);
                                   timelineItems.add(paymentTransactionItemBuilder.build());
                               }

                       } else {
                           // due today or later, so the EMI is still pending
                           paymentTransactionItemBuilder.setStatus(TxnStatus.PENDING);

                           timelineItems.add(paymentTransactionItemBuilder.build());
                       }

                    }
                }
            }
            // The disbursal item carries no amount and the TOP position. It is added last here and
            // comes first after the final reverse.
            TransactionItemBuilder disbursedTxnItemBuilder = new TransactionItemBuilder()
                    .setStatus(TxnStatus.ACCEPTED).setPosition(TxnLinePosition.TOP)

                    .setTitle(getString(StringIds.lend_loan_status_money_transfer_txt))
                    .setSubtitle(String.format(getString(StringIds.format_emi_payment_txn_first_item),
                            DateUtils2.formatDateLong(loanApplication.getDisbursalDate()), loanApplication.getBankAccNo())).setAmount(null);
            timelineItems.add(disbursedTxnItemBuilder.build());
            Collections.reverse(timelineItems);
            timelineAdapter.setItems(timelineItems);
            timelineAdapter.notifyDataSetChanged();
        }
    /**
     * Starts an item for instalment i with its due amount and a PENDING status; callers overwrite
     * the status and subtitle as the instalment's dates require.
     */
    public TransactionItemBuilder createPaymentItem(int i)
    {
        TxnLinePosition position = TxnLinePosition.position;
        // The condition is true only for i == 0, so only the first item processed gets BOTTOM. The
        // title number is size() - i, e.g. with 12 transactions i = 0 is titled 12 and i = 11 is
        // titled 1. The amount is row i of the reversed list, the instalment that the title names.
        if(paymentTransactions.size()-1-i==paymentTransactions.size()-1){
            position=TxnLinePosition.BOTTOM;
        }
        TransactionItemBuilder transactionItemBuilder = new TransactionItemBuilder()
                .setAmount(String.valueOf(paymentTransactions.get(i).getDueAmount()))
                .setStatus(TxnStatus.PENDING).setPosition(position)
                .setTitle(String.format(getString(StringIds.lend_format_emi_txn_title), (paymentTransactions.size() - i)));
        return transactionItemBuilder;
    }

    /**
     * Scans the instalments after i for a run of overdue months. Each further overdue month adds
     * late days counted from the previous due date times the daily late charge, tax on that, and
     * its due amount, but no bounce charge. The scan stops at the first paid or not-yet-overdue
     * instalment, including it, and returns its index; if it runs off the end, the index equals
     * the list size, which also ends the caller's loop.
     */
    public TypedPair<Double,TypedPair<List<TransactionItem>,Integer>> buildDueItems(List<LoanPaymentTransaction> loanPaymentTransactions, int i, Date dueDate) {
        TypedPair<Double,TypedPair<List<TransactionItem>,Integer>> result;
        // Raw list, filled only with built TransactionItem objects and returned inside the typed
        // pair.
        List items = new ArrayList();
          double totalChargesOfDueItemMonth = 0;

        int j = i + 1;
        for(;j<loanPaymentTransactions.size();j++)
        {
            TransactionItemBuilder transactionItemBuilderOfDueMonth=createPaymentItem(j);

            LoanPaymentTransaction dueLoanPaymentTransaction = loanPaymentTransactions.get(j);
            if(dueLoanPaymentTransaction.getPaymentDate()!=null){
                transactionItemBuilderOfDueMonth.setSubtitle(String.format(getString(StringIds.lend_format_emi_txn_subtitle), DateUtils2.formatDateWithPattern(dueLoanPaymentTransaction.getPaymentDate(), "dd MMM, yyyy")));
                transactionItemBuilderOfDueMonth.setStatus(TxnStatus.ACCEPTED);
                items.add(transactionItemBuilderOfDueMonth.build());
                // A paid instalment ends the run; its index is returned so the caller resumes
                // after it.
                result = new TypedPair<>(totalChargesOfDueItemMonth, new TypedPair<List<TransactionItem>, Integer>(items, j));
                return result;
            } else{
                if(dueLoanPaymentTransaction.getDueDate()!=null){

                    transactionItemBuilderOfDueMonth.setSubtitle(String.format(getString(StringIds.lend_format_emi_due_txn_subtitle), DateUtils2.formatDateWithPattern(dueLoanPaymentTransaction.getDueDate(), "dd MMM, yyyy")));
                    Date nowDate = new Date();
                    if (DateUtils2.isBeforeDay(nowDate, dueLoanPaymentTransaction.getDueDate())
                        || DateUtils2.isSameDay(nowDate, dueLoanPaymentTransaction.getDueDate())) {
                        // due today or later: mark as pending and stop collecting overdue months
                        transactionItemBuilderOfDueMonth.setStatus(TxnStatus.PENDING);
                        items.add(transactionItemBuilderOfDueMonth.build());
                        result = new TypedPair<>(totalChargesOfDueItemMonth, new TypedPair<List<TransactionItem>, Integer>(items, j));
                        return result;
                    } else {
                        // Late days run from the previous overdue due date to this one. Example:
                        // dates 30 days apart, a charge of 50 a day and taxRate 18 give 1500 +
                        // 270, and with a due amount of 5000 that month adds 6770.
                        int latePaymentDays = DateUtils2.daysBetween(dueDate, dueLoanPaymentTransaction.getDueDate());
                        transactionItemBuilderOfDueMonth.setStatus(TxnStatus.ISSUES);
                        //calc charges;
                        double latePayMentCharges = latePaymentDays * loanApplication.getLatePaymentCharge();
                        double taxLpp = taxRate * latePayMentCharges / 100;
                        totalChargesOfDueItemMonth += latePayMentCharges + taxLpp + dueLoanPaymentTransaction.getDueAmount();
                        items.add(transactionItemBuilderOfDueMonth.build());
                        // Moves the reference date forward, so the next month's late days count
                        // from this due date and not from the first overdue one.
                        dueDate = dueLoanPaymentTransaction.getDueDate();

                    }
                }
            }

        }
        result = new TypedPair<>(totalChargesOfDueItemMonth, new TypedPair<List<TransactionItem>, Integer>(items, j));
        return result;
    }

    /**
     * Appends the application-status steps to items: a submitted step at TOP, then, for each
     * recognised status, ID verification, review and money transfer steps at CENTER, CENTER and
     * BOTTOM. An unrecognised status leaves only the first step and just notifies the adapter.
     */
    private void verifyUser() {

        items.add(new StatusItem(getString(StringIds.lend_loan_status_document_submitted),
                DateUtils2.formatDateWithPatternShort(loanApplication.getDateCreated(), "dd MMM yyyy"), LoanStatus.ACCEPTED, StatusLinePosition.TOP,null));

        if ("SUBMITTED".equalsIgnoreCase(loanApplication.getApplicationStatus())) {
            items.add(new StatusItem(getString(StringIds.id_verified),
                    "", LoanStatus.PENDING, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_review_loan_txt),
                    getString(StringIds.lend_loan_status_review_loan_msg),
                    LoanStatus.PENDING, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_money_transfer_txt),
                    "",
                    LoanStatus.PENDING, StatusLinePosition.BOTTOM,null));
        } else if ("REQUEST_RESUBMIT".equalsIgnoreCase(loanApplication.getApplicationStatus())) {
            // The issues count comes from countRejectedDocuments, and the row's action button uses
            // an ApplyLoanClickListener.
            items.add(new StatusItem(getString(StringIds.lend_txt_id_verify_failed),
                    getString(StringIds.lend_txt_issues_found,String.valueOf(countRejectedDocuments(loanApplication))),
                    LoanStatus.ISSUES, StatusLinePosition.CENTER,new ApplyLoanClickListener(this)).setAction(getString(StringIds.lend_txt_fix_issues)));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_review_loan_txt),
                    getString(StringIds.lend_loan_status_review_loan_msg),
                    LoanStatus.PENDING, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_money_transfer_txt),
                    "",
                    LoanStatus.PENDING, StatusLinePosition.BOTTOM,null));
        } else if ("DOCUMENT_CONFIRMED".equalsIgnoreCase(loanApplication.getApplicationStatus()) && !agreementReady) {
            items.add(new StatusItem(getString(StringIds.id_verified),
                    "", LoanStatus.ACCEPTED, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_review_loan_txt),
                    getString(StringIds.lend_loan_status_review_loan_msg),
                    LoanStatus.PENDING, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_money_transfer_txt),
                    "",
                    LoanStatus.PENDING, StatusLinePosition.BOTTOM,null));
        } else if ("DOCUMENT_CONFIRMED".equalsIgnoreCase(loanApplication.getApplicationStatus()) && agreementReady) {
            // With the agreement ready, the review step gets a RetryClickListener but is hidden
            // and, since agreementReady is true in this branch, disabled.
            items.add(new StatusItem(getString(StringIds.id_verified),
                    "", LoanStatus.ACCEPTED, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_review_loan_txt),
                    getString(StringIds.lend_loan_status_review_loan_msg),
                    LoanStatus.ISSUES, StatusLinePosition.CENTER,new RetryClickListener(this)).setVisible(false).setEnabled(!agreementReady)
                    .setAction(getString(StringIds.lend_txt_review_now)));

            items.add(new StatusItem(getString(StringIds.lend_loan_status_money_transfer_txt),
                    "",
                    LoanStatus.PENDING, StatusLinePosition.BOTTOM,null));
        } else if ("DISBURSED".equalsIgnoreCase(loanApplication.getApplicationStatus())) {
            items.add(new StatusItem(getString(StringIds.id_verified),
                    "", LoanStatus.ACCEPTED, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_review_loan_txt),
                    "",
                    LoanStatus.ACCEPTED, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_money_transfer_txt),
                    "",
                    LoanStatus.ACCEPTED, StatusLinePosition.BOTTOM,null));
        } else if ("APPROVED".equalsIgnoreCase(loanApplication.getApplicationStatus())) {
            items.add(new StatusItem(getString(StringIds.id_verified),
                    "", LoanStatus.ACCEPTED, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_review_loan_txt),
                    "",
                    LoanStatus.ACCEPTED, StatusLinePosition.CENTER,null));
            items.add(new StatusItem(getString(StringIds.lend_loan_status_money_transfer_txt),
                    "",
                    LoanStatus.PENDING, StatusLinePosition.BOTTOM,null));
        } else {
            documentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs FetchAgreementKeyTask on the shared thread pool, passing this activity for both
     * constructor arguments.
     */
    final void openDatabaseManager() {
        new FetchAgreementKeyTask(this,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the PDFGrabberIntentService broadcast action only while the screen is in the
        // foreground; onPause unregisters the same receiver, so registration and removal stay
        // paired.
        IntentFilter datarefreshFilter = new IntentFilter();
        datarefreshFilter.addAction(PDFGrabberIntentService.notifyFilter.getAction(0));
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, datarefreshFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);

    }

    /**
     * With network, the spinner stays on until onResult receives the completion code; without
     * network, it is stopped at once after the snackbar.
     */
    @Override
    public void onRefresh() {
        if(AppUtils2.isNetworkAvailable(this))
            showIfscDialog();
        else {
            com.branevex.utils.AppUtils.showSnackbar(recyclerView,
                    getString(StringIds.no_internet_msg), Snackbar.LENGTH_SHORT);
        swipeRefresh.setRefreshing(false);}
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // -34 shows an indefinite progress snackbar. -35 clears the refreshing guard, stops the
        // spinner and reloads through initializeDataAsync; any other code is ignored.
        switch (resultCode){
            case -34:
                com.branevex.utils.AppUtils.showSnackbar(recyclerView,"Refreshing you loan application...", Snackbar.LENGTH_INDEFINITE);
                break;
            case -35:
                com.branevex.utils.AppUtils.showSnackbar(recyclerView,"Refresh complete!",Snackbar.LENGTH_SHORT);
                refreshing=false;
                swipeRefresh.setRefreshing(false);
                initializeDataAsync();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. The new id, where empty means
        // latest, is read before the reload starts.
        setIntent(intent);
        loanApplicationId = intent.getStringExtra("param_loan_application_id");
        initializeDataAsync();
    }
}
