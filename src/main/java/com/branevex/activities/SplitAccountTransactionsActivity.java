/*
 * Shows the split-expense ledger between the current user and one other party, identified by the
 * account id passed in PROPERTY_SPLIT_USER_ACCOUNT_ID. loadData reads the account, both contacts,
 * the earliest and latest shared transaction dates, and whether the amounts in the two directions
 * differ. initializeView finishes the activity when no account was found; otherwise it fills the
 * balance header, picks action buttons by the sign of the balance and adds the first monthly card.
 * Cards are SplitAccountTransactionsFragment instances kept in transactionCards, so refreshView
 * can reload them all. refreshData rewinds the split sync marker and requests a sync, and a
 * receiver is exposed together with a sync_complete filter.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.AccountMap;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.fragments.LinkTransactionDialogFragment;
import com.branevex.fragments.SplitAccountTransactionsFragment;
import com.branevex.sync.SyncUtils;
import com.branevex.tasks.BillAttachmentTask;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.CustomNestedScrollView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplitAccountTransactionsActivity extends BaseActivity {

    UserAccount userAccount;
    ContactDao contactDao;
    Contact otherContact;
    private TextView iOweLabel;
    private TextView totalAmountView;
    private Toolbar toolbar;
    
    CollapsingToolbarLayout collapsingToolbar; 
    private LinearLayout monthlyCardsContainer;
    private ImageView profilePic;
    private Button markAsReceivedButton;
    private FloatingActionButton addButton;
    LinearLayout pullToUpdateLayout;
    ProgressBar progressBar;
    CustomNestedScrollView transactionsScroll;
    private Button markAsPaidButton;
    /**
     * Every card added by showTransactionsCard, in order; refreshView reloads each one. While it
     * is empty, initializeView still has to add the first card.
     */
    List<SplitAccountTransactionsFragment> transactionCards = new ArrayList<SplitAccountTransactionsFragment>();
    
    
    Date periodBegin = null;
    Date periodEnd = null;
    boolean hasLoadedCards = false;
    private Contact meContact;
    int scrollThreshold = 200;
    
    private Button sendReminderButton;
    private AppBarLayout appBarLayout;
    
    /**
     * Amounts sent to the link dialog in onLoadFailed as the synced and not-synced amounts owed.
     */
    double amountOwed = 0d;
    double amountOwedNotSynced = 0d;
    private AccountMap<UserBiller> billerCache = new AccountMap<>();
    
    /**
     * Epoch millis of the earliest and latest split transactions with this party; -1 means
     * unknown, either not loaded yet or no me contact was found.
     */
    long earliestTxnDate = -1;
    long latestTxnDate = -1;
    /**
     * These DAOs are created on the first loadData and reused; userAccountDao being null is the
     * signal to create them.
     */
    UserAccountDao userAccountDao = null;
    SplitTransactionDataDao splitTxnDataDao = null;
    String userAccountId = null;
    /**
     * True when the payer amounts in the two directions differ; it decides whether the reminder
     * button shows.
     */
    boolean hasPendingPayments = false;


    private final BroadcastReceiver updatesReceiver = new SyncCompleteReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so the launching intent must carry extras holding
        // this id.
        userAccountId = this.getIntent().getExtras().getString("PROPERTY_SPLIT_USER_ACCOUNT_ID");
        toolbar = getToolbar();
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        profilePic = (ImageView) findViewById(R.id.profilePic);
        iOweLabel = (TextView) findViewById(R.id.iOweLabel);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        markAsReceivedButton = (Button) findViewById(R.id.markAsReceivedBtn);
        markAsPaidButton = (Button) findViewById(R.id.markAsPaidBtn);
        sendReminderButton = (Button) findViewById(R.id.sendReminderBtn);
        addButton = (FloatingActionButton) findViewById(R.id.add_button);
        monthlyCardsContainer = (LinearLayout) findViewById(R.id.monthlyAccountCardsContainer);
        pullToUpdateLayout = (LinearLayout) findViewById(R.id.pull_to_update_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        transactionsScroll = (CustomNestedScrollView) findViewById(R.id.transactions_scroll);


        addButton.setOnClickListener(new AddTransactionClickListener(this));

        // Hidden from the start; showTransactionsCard decides later whether older months remain to
        // show.
        pullToUpdateLayout = (LinearLayout)findViewById(R.id.pull_to_update_layout);
        pullToUpdateLayout.setVisibility(View.GONE);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        sendReminderButton.setOnClickListener(new ReminderClickListener(this));
        markAsPaidButton.setOnClickListener(new ForceSyncClickListener(this));
        markAsReceivedButton.setOnClickListener(new SyncClickListener(this));

        setTitle(R.string.statement);
    }

    
    /**
     * Opens the link-transaction dialog. userAccount must already be loaded, and its id is sent as
     * the other party's phone number.
     */
    final void onLoadFailed() {
        LinkTransactionDialogFragment dialog = new LinkTransactionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", getScreenName());
        bundle.putString("PROPERTY_OTHER_PHONE_NUMBER", userAccount.getId());
        bundle.putDouble("PROPERTY_CURRENT_AMOUNT_OWED_SYNCED", amountOwed);
        bundle.putDouble("PROPERTY_CURRENT_AMOUNT_OWED_NOT_SYNCED", amountOwedNotSynced);
        
        
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "split-link-txn-dialog");
    }




    @Override
    protected void setUpViews() {


        setContentView(R.layout.split_transactions_accounts);


    }

    @Override
    protected void loadData() {


       try {

            if (userAccountDao == null) {
                userAccountDao = DaoFactory.getUserAccountDao(getConnection());
                splitTxnDataDao = DaoFactory.getSplitTransactionDataDao(getConnection());
                contactDao = DaoFactory.getContactDao(getConnection());
            }

            SplitTransactionDao splitTxnDao = DaoFactory.getSplitTransactionDao(getConnection());

            meContact = contactDao.getFirstMeContact();

            userAccount = userAccountDao.queryForId(userAccountId);
            // When no account matches the id, loading stops here and initializeView later finishes
            // the activity.
            if (userAccount == null) {
                return;
            }

            otherContact =  contactDao.queryForId(userAccount.getId());

            // Without a me contact the date range is not queried, and both dates keep their
            // current values.
            if (meContact != null) {
                latestTxnDate = splitTxnDao.getLatestTxnDateByPayerAndPayee(meContact.getPhoneNumber(), userAccount.getId());
                earliestTxnDate = splitTxnDao.getEarliestTxnDateByPayerAndPayee(meContact.getPhoneNumber(), userAccount.getId());
            }

            // Reads the payer amount with the current user first and the account second, then
            // reversed. Any nonzero difference marks pending payments: 500 and 200 give 300, so
            // true, while 250 and 250 give false. The comparison is exact.
            double txns = splitTxnDao.getPayerAmount(getCurrentUser().getPhoneNumber(),userAccount.getId(),0,true);
            double txns1 = splitTxnDao.getPayerAmount(userAccount.getId(),getCurrentUser().getPhoneNumber(),0,true);

            if ((txns - txns1) != 0.0d) {
                hasPendingPayments = true;
            } else {
                hasPendingPayments = false;
            }


       } catch (SQLException e1) {
            // Only SQLException is caught, and fields set before the failure keep their new
            // values.
            e1.printStackTrace();
       }

    }

    @Override
    public String getScreenName(){return "User Account Txns View";}


    final void showTransactionsCard(Date beg, Date end, String userAccountId, boolean header) {
        Bundle bundle = new Bundle();
        // The card receives its begin date and the account id; the header flag is added to this
        // same bundle below, after setArguments.
        bundle.putLong("PROPERTY_SPLIT_PERIOD_BEGIN_DATE", beg.getTime());
        bundle.putString("PROPERTY_SPLIT_USER_ACCOUNT_ID", userAccountId);

        SplitAccountTransactionsFragment f = new SplitAccountTransactionsFragment();
        f.setArguments(bundle);

        // the card with the header replaces the container's content, later cards are added to it
        if (header) {
            bundle.putBoolean("PROPERTY_SPLIT_TXNS_HEADER_REQUIRED", true);
            getSupportFragmentManager().beginTransaction().replace(R.id.monthlyAccountCardsContainer, f).commitAllowingStateLoss();
        } else {
            bundle.putBoolean("PROPERTY_SPLIT_TXNS_HEADER_REQUIRED", false);
            getSupportFragmentManager().beginTransaction().add(R.id.monthlyAccountCardsContainer, f).commitAllowingStateLoss();
        }
        
        transactionCards.add(f);

        // Pull-to-update shows when the card begins on or after the earliest transaction. For
        // example, if the earliest falls mid-month, the card for that month starts on the 1st and
        // hides it, while a card for the next month shows it with a one-second slide-up. An
        // unknown earliest date (-1) hides it.
        if (earliestTxnDate != -1) {
            if (beg.getTime() < earliestTxnDate) {
                pullToUpdateLayout.setVisibility(View.GONE);
            }else {
                Animation updateAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                updateAnimation.setDuration(1000);
                pullToUpdateLayout.startAnimation(updateAnimation);
                pullToUpdateLayout.setVisibility(View.VISIBLE);
            }
        }else {
            pullToUpdateLayout.setVisibility(View.GONE);


        }



        
    }
    
    
    

    @Override
    protected boolean isFilterVisible() {
        return false;
    }

    @Override
    public void initializeView() {

        Log.d("SATransactionsActivity","initializeView");
         // A missing account ends the activity before anything is drawn.
         if(userAccount!=null)
         {
                     // Only the first pass adds a card: the month of the latest transaction, as
                     // the header card that replaces the container's content.
                     if (transactionCards.size() == 0 && latestTxnDate != -1) {
                         begDate = DateUtils2.getStartOfMonth(new Date(latestTxnDate));
                         endDate = DateUtils2.getEndOfMonth(new Date(latestTxnDate));
                         showTransactionsCard(begDate, endDate, userAccount.getId(), true);
                     }
                     // Buttons follow the sign of the balance: below zero only mark-as-paid,
                     // exactly zero none, above zero mark-as-received, plus the reminder when
                     // hasPendingPayments is set.
                     if(userAccount.getCurrentBalance()<0.00)
                     {
                         sendReminderButton.setVisibility(View.GONE);
                         markAsPaidButton.setVisibility(View.VISIBLE);
                         markAsReceivedButton.setVisibility(View.GONE);

                     }
                     else if (userAccount.getCurrentBalance()==0.00)
                     {
                         sendReminderButton.setVisibility(View.GONE);
                         markAsPaidButton.setVisibility(View.GONE);
                         markAsReceivedButton.setVisibility(View.GONE);
                     }
                     else if (userAccount.getCurrentBalance()>0.00)
                     {
                         if (hasPendingPayments)
                             sendReminderButton.setVisibility(View.VISIBLE);
                         else
                             sendReminderButton.setVisibility(View.GONE);
                         markAsPaidButton.setVisibility(View.GONE);
                         markAsReceivedButton.setVisibility(View.VISIBLE);
                     }
         }
         else {
             finish();
             return;
         }

        // The contact photo loads only when a picture reference is present; a null bitmap leaves
        // the current image in place.
        if(otherContact!=null&&StringUtils.isNotEmpty(otherContact.getProfilePicture()))
        {
            Bitmap bmp = ContactUtils.loadContactPhoto(this, getContentResolver(), otherContact.getProfilePicture());
            if(bmp!=null)
                profilePic.setImageBitmap(bmp);
        }


        // The exact balance is compared, as for the buttons above, so only 0 shows the settled-up
        // text.
        double ub = userAccount.getCurrentBalance();
        if(ub<0){
            iOweLabel.setText(getString(R.string.split_label_you_owe) + userAccount.getFirstName());
            // A negative balance is shown as a positive amount: -150.0 displays 150 in the debit
            // colour after the you-owe label.
            totalAmountView.setText(AppUtils.getSecondaryNumberFormat().format(userAccount.getCurrentBalance() * -1.0));
            totalAmountView.setTextColor(getResources().getColor(R.color.debit_color));
        }
        else if (ub>0){
            iOweLabel.setText(userAccount.getFirstName() + getString(R.string.split_msg_owes_you));
            totalAmountView.setText(AppUtils.getSecondaryNumberFormat().format(userAccount.getCurrentBalance()));
            totalAmountView.setTextColor(getResources().getColor(R.color.credit_color));
        }
        else
        {
            iOweLabel.setText(getString(R.string.split_msg_you_and) + userAccount.getFirstName());
            totalAmountView.setText(getResources().getString(R.string.settled_up));
            totalAmountView.setTextColor(getResources().getColor(R.color.credit_color));

        }
        
        collapsingToolbar.setTitle(userAccount.getFirstName());
         if (transactionsScroll != null) {
             transactionsScroll.setBottomThreshold(0);
             transactionsScroll.setBottomListener(new BalanceRefreshCallback(this));

         }

        // For accounts whose mobile is not verified, BillAttachmentTask runs on AsyncTask's shared
        // thread pool instead of the serial default executor.
        if (userAccount!=null&&userAccount.getId()!=null&&!userAccount.isMobileVerified()) {
            BillAttachmentTask task = new BillAttachmentTask(this, getConnection(), userAccount.getId());
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    
    @Override
    public void refreshView() {
        // Each tracked card restarts its own load; no cards are added or removed.
        for (SplitAccountTransactionsFragment tc : transactionCards) {
            tc.startLoading();
        }
    }

    
    @Override
    protected boolean isRefreshVisible() {
        return true;
    }


    @Override
    public boolean isDeleteEnabled() {
        return true;
    }

    @Override
    protected boolean deleteItem() {

        boolean deletionStatus=true;

        // A nonzero balance blocks deletion with an alert and returns false. Otherwise a yes/no
        // confirmation is shown, and true is returned before the user answers.
        if(userAccount.getCurrentBalance() != 0)
        {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setCancelable(true)
                    .setMessage(getResources().getString(R.string.pending_payments_delete_useraccount))
                    .setPositiveButton(R.string.ok, new SplitTxnDismissListener(this))
                    .show();

            deletionStatus=false;
        }
        else
        {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.sure_of_delete_account)
                    .setPositiveButton(R.string.yes, new DeleteTransactionListener(this))
                    .setNegativeButton(R.string.no, new SplitTxnCancelListener(this))
                    .show();


            deletionStatus=true;
        }

        return deletionStatus;
    }

    @Override
    protected void refreshData() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "Toolbar");
        logEvent("Split Refresh", bundle);


        // The marker defaults to 0. Only positive values are rewound, so 0 is written back
        // unchanged and the value never goes negative.
        long lastSyncTime = AppUtils.getLongPref(context, "SPLIT_LAST_MODIFICATIONS_SYNC_TIME", 0L);

        // move the last sync time back by an hour
        if (lastSyncTime > 0)
            lastSyncTime = lastSyncTime - 3600000L;
        AppUtils.putLongPref(context, "SPLIT_LAST_MODIFICATIONS_SYNC_TIME", lastSyncTime);

        SyncUtils.requestSplitSync(this);

        // The balance update runs only when loadData found a "me" contact, since it is
        // dereferenced here.
        if (meContact != null)
            new SplitBalanceUpdateTask(SplitAccountTransactionsActivity.this, meContact.getPhoneNumber(), userAccount.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public BroadcastReceiver getUpdatesHandler(){
        return  updatesReceiver;
    }

    @Override
    public IntentFilter getIntentFilter(){
        // Matches only the sync_complete action and is paired with the receiver returned by
        // getUpdatesHandler.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sync_complete");
        return intentFilter;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);

        // The menu built by super must contain this item, since it is used without a null check;
        // it is visible only for a loaded, mobile-verified account.
        MenuItem item = menu.findItem(R.id.action_resend_invite);

        if (userAccount != null && userAccount.isMobileVerified()) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        // Testers get an extra item added by title only; it has no id of its own, so
        // onOptionsItemSelected recognises it by its title.
        if (AppUtils.isQaWhizTester(getConnection())) {
            menu.add("Mark all as settled");
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_resend_invite) {
            try {
                SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(getConnection());
                // Resends the invite for the current user and this account, then requests a split
                // sync; a SQLException is logged and the item is reported as not handled.
                splitTransactionDao.resendInvite(getCurrentUser().getPhoneNumber(), userAccount.getId());
                SyncUtils.requestSplitSync(this);
                return true;
            } catch (SQLException e1) {
                Log.e("SATransactionsActivity", "", e1);
                return false;
            }
        } else if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Mark all as settled")) {
            try {
                SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(getConnection());
                splitTransactionDao.markAllAsSettled();
                return true;
            } catch (SQLException e1) {
                Log.e("SATransactionsActivity", "", e1);
                return false;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    
    @Override
    protected void onResume(){
        super.onResume();
    }
    
    @Override
    protected void onPause(){
        super.onPause();
    }

    
}
