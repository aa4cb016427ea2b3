/*
 * Builds and shows a scrolling list of cash transactions grouped by period, newest period first,
 * above a cash balance and a summary header. loadData reloads the account map, computes the
 * balance and fills rows with a header plus transactions or a placeholder for the current period.
 * It then keeps stepping back one period at a time through showIfscDialog. initializeView hides
 * the progress bar, writes the balance and hands rows to a new adapter, or shows the empty view
 * instead. Results from the add screen set needsReload and restart loading through
 * initializeDataAsync, so the cached time periods are refreshed before the next list is built.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.ViewIds;
import com.branevex.summary.TransactionSummarizer;
import com.branevex.transactions.CashForwardItem;
import com.branevex.transactions.NoTransactionsItem;
import com.branevex.transactions.TransactionListAdapter3;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CashTransactionsActivity extends BaseActivity
  implements View.OnClickListener
{
  View placeholderHideout;
  TransactionListAdapter3 adapter;
  private AppBarLayout appBar;
  public RecyclerView recyclerView;
  private TextView amountView;
  private TextView txnCountView;
  /**
   * End of the period being loaded; showIfscDialog moves it back together with startDate.
   */
  Date endDate2;
  private String formattedAmount;
  int visibleItemCount;
  int totalItemCount;
  int firstVisibleItem;
  /**
   * Rows given to the adapter: one header per period, followed by its transactions, a
   * no-transactions item or, for past months, a carry-forward item.
   */
  List<ViewType> rows = new ArrayList();
  /**
   * Holds only the first period's transaction count; setupRecycler shows the empty view when this
   * is zero and no transaction row exists anywhere.
   */
  private int transactionCount = 0;
  /**
   * Accounts keyed by id, handed to the adapter in setupRecycler.
   */
  private Map<String, UserAccount> accountsById = new AccountMap();
  /**
   * Like creditTotal, holds the totals of the last period loadData processed, and each earlier
   * period overwrites it.
   */
  double debitTotal = 0.0D;
  double creditTotal = 0.0D;
  public View progressBar;
  public View noListParent;
  public TextView noListTitle;
  public ImageView noListImage;
  public TextView noListSubTitle;
  /**
   * Set when a result comes back from the add screen and cleared by loadData just before it
   * refreshes the cached time periods, so each reload request triggers one refresh.
   */
  public boolean needsReload = false;
  Date startDate;
  boolean loadStarted;
  TransactionSummarizer transactionLoader;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The summarizer gets this activity and supplies the balance, the per-period transaction lists
    // and their totals used in loadData.
    this.transactionLoader = new TransactionSummarizer(this);
    bindViews();
  }

  // Looks up the views of the layout.
  private void bindViews() {
    setTitle("");
    this.appBar = ((AppBarLayout)findViewById(ViewIds.appbar));

    this.placeholderHideout = findViewById(ViewIds.placeholder_hideout);

    this.recyclerView = ((RecyclerView)findViewById(ViewIds.recyclerview));
    this.amountView = ((TextView)findViewById(ViewIds.txv_amount));
    this.txnCountView = ((TextView)findViewById(ViewIds.txv_txn_count));
    this.progressBar = findViewById(ViewIds.pb_cash_txns);

    this.noListParent = findViewById(ViewIds.no_list_view_parent);
    this.noListTitle = ((TextView)findViewById(ViewIds.no_list_title));
    this.noListImage = ((ImageView)findViewById(ViewIds.no_list_image));
    this.noListSubTitle = ((TextView)findViewById(ViewIds.no_list_sub_title));
  }

  @Override
  protected void setUpViews() {
    setContentView(LayoutRes.activity_cash_mgmt_new);
  }

  @Override
  public String getScreenName()
  {
    return getString(StringIds.cash_mgmt);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void addTxn(View view) {
    Intent intent = new Intent(this.context, AddNeoTransactionActivity.class);
    // The add screen gets "cash" under aId and this screen's name as source; request code 1001 is
    // matched in onActivityResult.
    intent.putExtra("aId", "cash");
    intent.putExtra("source", getScreenName());
    startActivityForResult(intent, 1001);
    Bundle bundle = new Bundle();
    bundle.putString("source", getScreenName());
    // The analytics event is logged after the add screen has been started, with the screen name as
    // source.
    AppUtils.logBundleEvent(this.context, "Add Txn Touch", bundle);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1001:
        // For 1001, any result that carries data triggers a reload whatever the result code, while
        // 1002 needs RESULT_OK; both hide the empty view, show the progress bar and mark the
        // period cache for refresh.
        if (data != null) {
          this.noListParent.setVisibility(View.GONE);
          this.progressBar.setVisibility(View.VISIBLE);
          this.needsReload = true;
          initializeDataAsync();
        }
        break;
      case 1002:
        if (resultCode == RESULT_OK) {
          this.noListParent.setVisibility(View.GONE);
          this.progressBar.setVisibility(View.VISIBLE);
          this.needsReload = true;
          initializeDataAsync();
        }
        break;
    }
  }

  @Override
  public void onClick(View v)
  {
  }

  @Override
  protected void loadData() {
    super.loadData();
    this.loadStarted = true;
    // A fresh list is filled here, so the list the current adapter holds is not changed off the UI
    // thread; initializeView sets a new adapter on it. The notify goes through runOnUiThread, and
    // is skipped when the list is already empty.
    if (this.rows.size() > 0) {
      this.rows = new ArrayList();
      runOnUiThread(new NotifyAdapterRunnable(this));
    }

    // Without a connection, the account map keeps its previous contents and the rest of the load
    // still runs through the summarizer.
    ConnectionSource source = getConnection();
    if (source != null) {
      try {
        if (this.needsReload) {
          // Cleared before the refresh, so if the refresh throws, later loads do not retry it.
          this.needsReload = false;
          DataCache.getInstance(this.context).refreshTimePeriods(source);
        }

        UserAccountDao dao = DaoFactory.getUserAccountDao(source, true);
        // The map is emptied before the refill so accounts no longer in the database drop out; a
        // repeated id keeps the last account read.
        this.accountsById.clear();
        List<UserAccount> accounts = dao.queryForAll();
        for (UserAccount account : accounts)
          this.accountsById.put(account.getId(), account);
      }
      catch (Exception e)
      {
        Log.e("WhizLib", "error while getting user accounts in cash management screen", e);
      }
    }

    // The balance covers the whole begDate to endDate range of the base activity, not only the
    // first period shown.
    this.formattedAmount = AppUtils.getSecondaryNumberFormat().format(this.transactionLoader.getCashBalance(this.begDate, this.endDate));
    this.startDate = this.begDate;
    this.endDate2 = this.endDate;
    List<UserTransaction> transactions = this.transactionLoader.listCashTransactions(this.startDate, this.endDate2);
    this.transactionCount = transactions.size();
    // Index 0 of the result is stored as the debit total and index 1 as the credit total; the
    // header shows them in that order.
    double[] amounts = this.transactionLoader.computeTotals(transactions, true);
    this.debitTotal = amounts[0];
    this.creditTotal = amounts[1];
    String dateRange = formatPeriod(this.startDate, this.endDate2);
    this.rows.add(new UserTransactionHeader(dateRange, AppUtils.getSecondaryNumberFormat().format(amounts[0]), AppUtils.getSecondaryNumberFormat().format(amounts[1])));
    // An empty period gets a placeholder row so its header is not left without content.
    if (transactions.isEmpty())
      this.rows.add(new NoTransactionsItem(this.context));
    else {
      this.rows.addAll(transactions);
    }

    // Earlier periods are appended until rows holds at least 20 entries, counting headers and
    // placeholders, or no earlier cached period exists. Because of the short-circuit, the dates
    // move only while there are fewer than 20 rows. Example: a current month with 5 transactions
    // gives 6 rows; each earlier month then adds its header and rows until the count reaches 20 or
    // more.
    while ((this.rows.size() < 20) && (showIfscDialog())) {
      transactions = this.transactionLoader.listCashTransactions(this.startDate, this.endDate2);
      if (this.transactionCount < 0)
        this.transactionCount += transactions.size();
      amounts = this.transactionLoader.computeTotals(transactions, true);
      dateRange = formatPeriod(this.startDate, this.endDate2);
      this.rows.add(new UserTransactionHeader(dateRange, AppUtils.getSecondaryNumberFormat().format(amounts[0]), AppUtils.getSecondaryNumberFormat().format(amounts[1])));

      this.debitTotal = amounts[0];
      this.creditTotal = amounts[1];
      // A carry-forward item goes under the header when debits exceed credits in a month-type
      // period whose month differs from today's. Example: debits of 500 and credits of 300 give a
      // CashForwardItem of 200.
      double diff = this.debitTotal - this.creditTotal;
      if ((diff > 0.0D) && (DateUtils2.getMonth(this.startDate) != DateUtils2.getMonth(new Date())))
      {
        if ("month".equalsIgnoreCase(this.periodType)) {
          this.rows.add(new CashForwardItem(this.startDate, diff));
        }
      }
      if (transactions.isEmpty())
        this.rows.add(new NoTransactionsItem(this.context));
      else
        this.rows.addAll(transactions);
    }
  }

  @Override
  public void initializeView()
  {
    super.initializeView();
    // Hides the progress bar that onActivityResult shows before a reload.
    this.progressBar.setVisibility(View.GONE);

    showSummaryHeader();

    setupRecycler(this.recyclerView);
  }

  private void setupRecycler(RecyclerView recyclerView)
  {
    boolean foundNoRow = false;
    // The first period may be empty while an earlier one added transactions, so the scan looks for
    // any row of the transaction view type.
    if ((this.transactionCount == 0) && (!this.rows.isEmpty())) {
      for (ViewType ele : this.rows) {
        if (ele.getViewType() == UserTransaction.VIEW_TYPE) {
          foundNoRow = true;
          break;
        }
      }

    }

    // The empty view appears only when the first period had no transactions and no row in the list
    // is a transaction.
    if ((this.transactionCount == 0) && (!foundNoRow)) {
      this.noListParent.setVisibility(View.VISIBLE);
      this.noListTitle.setText(getString(StringIds.no_cash_transactions));
      this.noListSubTitle.setText(getString(StringIds.no_cash_spend_desc));
      this.noListImage.setImageResource(DrawableRes.ic_mat_no_cash_txn);
      recyclerView.setVisibility(View.GONE);
      this.txnCountView.setText(StringIds.no_transaction);
    } else {
      this.noListParent.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }

    LinearLayoutManager lm = new LinearLayoutManager(recyclerView.getContext());
    recyclerView.setLayoutManager(lm);
    recyclerView.addOnScrollListener(new PaginationScrollListener(this, lm));
    // A new adapter wraps the current rows list; loadData swaps in a fresh list instead of
    // clearing this one, so the adapter keeps its list until the next setupRecycler.
    this.adapter = new TransactionListAdapter3(this.context, this.rows);
    this.adapter.setAccounts(this.accountsById);
    recyclerView.setAdapter(this.adapter);
  }

  private void showSummaryHeader()
  {
    this.amountView.setText(this.formattedAmount);
    this.txnCountView.setText(getString(StringIds.current_month));

    this.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
  }

  // Moves startDate/endDate2 back to the previous period while cached periods reach that far.
  final boolean showIfscDialog() {
    boolean periodChanged = false;
    // Example: with startDate on March 1, the day before is February 28. If the earliest cached
    // period starts on or before that day, the dates become February's start and end and the
    // method returns true.
    Date begDate2 = DateUtils2.addDays(this.startDate, -1);
    // The first element is taken as the earliest cached period; a null or empty list stops any
    // stepping back.
    ArrayList availableDates = DataCache.getInstance(this.context).getTimePeriods();
    if ((availableDates != null) && (!availableDates.isEmpty()) && (!begDate2.before((Date)availableDates.get(0)))) {
      this.startDate = this.periodHelper.periodStart(this.periodType, begDate2);
      this.endDate2 = this.periodHelper.periodEnd(this.periodType, this.startDate);
      periodChanged = true;
    }

    return periodChanged;
  }

  @Override
  protected boolean isFilterVisible()
  {
    return true;
  }

  String formatPeriod(Date startDate2, Date endDate2) {
    // The start month is the default, so any period type other than year, week or day shows only
    // the start month.
    String formatted_period_string = DateUtils2.formatMonth(startDate2);
    if ("year".equalsIgnoreCase(this.periodType))
      formatted_period_string = DateUtils2.formatMonth(startDate2) + " - " + DateUtils2.formatMonth(endDate2);
    else if ("month".equalsIgnoreCase(this.periodType))
      formatted_period_string = DateUtils2.formatMonth(startDate2);
    else if ("week".equalsIgnoreCase(this.periodType))
      formatted_period_string = DateUtils2.formatDay(startDate2) + " - " + DateUtils2.formatDay(endDate2);
    else if ("day".equalsIgnoreCase(this.periodType)) {
      formatted_period_string = DateUtils2.formatDay(startDate2);
    }
    return formatted_period_string;
  }
}
