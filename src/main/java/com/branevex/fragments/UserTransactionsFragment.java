/*
 * Shows a period summary of spending: a pie chart and a top-three list of expense categories, plus
 * a few latest transactions. Guarded by a monthly preference flag, it also offers to carry
 * leftover cash from last month. Data flows from loadDataInBackground, which fills per-category
 * totals for the current and previous period, the accounts map and the latest transactions, to
 * onDataLoaded, which redraws the views through updateSpendViews and then runs the cash-forward
 * check. Period type and date range come from PeriodFragment fields. The tap listeners in this
 * package read context, periodType, begDate and endDate directly from this fragment.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.CategoryTotal;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.CategoryActivity;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.transactions.CategorySpendAdapter;
import com.branevex.transactions.TransactionListAdapter2;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserTransactionsFragment extends PeriodFragment {

    /**
     * Defaults to true when the argument is absent (see onCreate); latest transactions are loaded
     * only while it is true.
     */
    private boolean showTopOnly = false;

    private boolean viewSummary = false;
    private boolean fromSummaryActivity;
    /**
     * When set, checkCashForward still marks the month as handled but returns before the dialog.
     */
    private boolean firstTimeLoad;
    /**
     * Set in onAttach and read by the click listeners in this package, so it is null before
     * attach.
     */
    Context context;
    private View latestTxnContainer, emptyContainer, spendTitle, showMoreSpend, pieChartContainer;
    private CardView topSpendCard;
    private TextView latestTxnSubTitle, pieChartCenterText;
    private LinearLayout latestTxnLayout, showMoreLatest, noDataTopSpend;
    private RecyclerView latestTxnRecycler, categoryRecycler;
    TransactionListAdapter2 latestTxnAdapter;
    CategorySpendAdapter categoryAdapter;
    private PieChart pieChart;
    /**
     * Filled only when showTopOnly is true and reset to null in releaseOnPause; updateSpendViews
     * treats null the same as empty.
     */
    private List<UserTransaction> latestTxns;
    /**
     * Rows handed to latestTxnAdapter; cleared at the start of each background load and refilled
     * from latestTxns in updateSpendViews.
     */
    private List<ViewType> viewTypes = new ArrayList<>();
    /**
     * Pattern for the date shown in the latest-transactions subtitle.
     */
    String dateFormat = "dd MMM yyyy";
    /**
     * Period start dates in chronological order, with begDate as the last element.
     */
    private List<Date> dates = new ArrayList<>();

    /**
     * Every user account keyed by id, passed to latestTxnAdapter so rows can be matched to
     * accounts.
     */
    Map<String, UserAccount> accountsById = new AccountMap<UserAccount>();
    /**
     * Current-period expense totals keyed by category id; its values feed the pie chart and the
     * top list.
     */
    private Map<String, CategoryTotal> expenseCategorySpends = new AccountMap<CategoryTotal>();
    /**
     * Previous-period totals keyed by category id, filled only for month and year periods and
     * passed to the category adapter through setFilter.
     */
    private Map<String, CategoryTotal> periodCategorySpends = new AccountMap<CategoryTotal>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for adapters, intents and string lookups; the listeners read it as
        // well.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be present, since every flag is read from it.
        Bundle args = getArguments();
        // A missing key counts as true, so only an explicit false turns this off; the other three
        // flags default to false when absent.
        showTopOnly = args.containsKey("showTopOnly") == false
                || args.getBoolean("showTopOnly");
        viewSummary = args.containsKey("view_summary") && args.getBoolean("view_summary");
        firstTimeLoad = args.containsKey("first_time_load") &&
                args.getBoolean("first_time_load");
        fromSummaryActivity = args.containsKey("from_summary_activity")
                && args.getBoolean("from_summary_activity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_user_transactions, container, false);

        topSpendCard = (CardView) v.findViewById(R.id.new_top_spend_area_card);
        noDataTopSpend = (LinearLayout) v.findViewById(R.id.no_data_top_spend);
        showMoreSpend = v.findViewById(R.id.show_more_spend_area);
        spendTitle = v.findViewById(R.id.spend_title);
        categoryRecycler = (RecyclerView) v.findViewById(R.id.spend_area_category_list);
        // Both adapters start with no items; updateSpendViews supplies them after each load.
        categoryAdapter = new CategorySpendAdapter(
                context, null);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(
                context));
        pieChart = (PieChart) v.findViewById(R.id.spend_area_piegraph_big);
        pieChartContainer = v.findViewById(R.id.spend_area_piegraph_container);
        pieChartCenterText = (TextView) v.findViewById(R.id.spend_area_piegraph_big_text);
        // Installs a fresh library PieChartRenderer built from the chart's own animator and
        // viewport handler.
        pieChart.setRenderer(new com.github.mikephil.charting.renderer.PieChartRenderer(pieChart, pieChart.getAnimator(), pieChart.getViewPortHandler()));


        latestTxnContainer = v.findViewById(R.id.latest_txn_container);
        emptyContainer = v.findViewById(R.id.ll_user_bill_empty_container);
        latestTxnLayout = (LinearLayout) v.findViewById(R.id.lilay_txn_recyclerview);
        latestTxnRecycler = (RecyclerView) v
                .findViewById(R.id.txn_list_recycler_view);
        latestTxnSubTitle = (TextView) v.findViewById(R.id.txn_sub_title);
        showMoreLatest = (LinearLayout) v.findViewById(R.id.show_more_latest_transactions);
        latestTxnAdapter = new TransactionListAdapter2(
                context, null);
        latestTxnRecycler.setNestedScrollingEnabled(false);
        latestTxnRecycler.setAdapter(latestTxnAdapter);
        latestTxnRecycler.setLayoutManager(new LinearLayoutManager(
                context));

        // Five views lead to two screens: two open the transaction list, three open the category
        // list, and each listener logs its own source label.
        showMoreLatest.setOnClickListener(new SeeAllTxnClickListener(this));
        latestTxnContainer.setOnClickListener(new TxnHeaderClickListener(this));

        showMoreSpend.setOnClickListener(new TopSpendSeeAllClickListener(this));
        pieChartCenterText.setOnClickListener(new TopSpendGraphClickListener(this));
        spendTitle.setOnClickListener(new TopSpendHeaderClickListener(this));

        latestTxnContainer.setVisibility(View.VISIBLE);

        // Reads periodType and begDate, so they must already be set; an unrecognised period type
        // leaves dates empty.
        buildDateList();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Walks back from begDate in period-sized steps: 12 months, 25 weeks of 7 days, 30 days, or 6
     * years of 12 months. For month the list holds begDate and the 11 month starts before it.
     */
    private void buildDateList() {
        if ("month".equalsIgnoreCase(periodType)) {
            // last 12 months
            Date temp = begDate;
            for (int i = 0; i < 12; i++) {
                // Inserting at index 0 turns the backward walk into oldest-first order.
                dates.add(0, temp);
                temp = DateUtils2.addMonths(temp, -1);
            }
        } else if ("week".equalsIgnoreCase(periodType)) {
            // last 25 weeks
            Date temp = begDate;
            for (int i = 0; i < 25; i++) {
                dates.add(0, temp);
                temp = DateUtils2.addDays(temp, -7);
            }
        } else if ("day".equalsIgnoreCase(periodType)) {
            // last 30 days
            Date temp = begDate;
            for (int i = 0; i < 30; i++) {
                dates.add(0, temp);
                temp = DateUtils2.addDays(temp, -1);
            }
        } else if ("year".equalsIgnoreCase(periodType)) {
            // last 6 years
            Date temp = begDate;
            for (int i = 0; i < 6; i++) {
                dates.add(0, temp);
                temp = DateUtils2.addMonths(temp, -12);
            }
        }
    }

    /**
     * Opens the full category list, with showTopOnly false, for the same period this fragment
     * shows; the three top-spend listeners all call it.
     */
    protected void openCategoryActivity() {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("showTopOnly", false);
        intent.putExtra("period_type", periodType);
        intent.putExtra("beg_date", begDate.getTime());
        intent.putExtra("end_date", endDate.getTime());
        startActivity(intent);
    }

    /**
     * Rebuilds the spend and latest-transaction sections from the fields filled by
     * loadDataInBackground. The order matters: the list is sorted largest first and small totals
     * are removed, then the pie uses every remaining category, and only after that is the list cut
     * to the top three.
     */
    protected void updateSpendViews() {
        // Skipped once detached, since strings and the host activity are needed below.
        if (getActivity() == null)
            return;
        categoryAdapter.setItems(null);
        List<CategoryTotal> categoryList = new ArrayList<CategoryTotal>(expenseCategorySpends.values());
        // CategorySpendComparator sorts descending, so index 0 holds the largest spend.
        Collections.sort(categoryList, new CategorySpendComparator(this));
        if (categoryList != null) {
            // remove totals below 1.0
            for (Iterator<CategoryTotal> iter = categoryList.iterator(); iter
                    .hasNext(); ) {
                CategoryTotal t = iter.next();
                // Totals under 1.0, such as 0.4, are dropped from both chart and list, and so are
                // zero and negative totals.
                if (t.getTotal() < 1.0) {
                    iter.remove();
                }
            }
        }

        // spend pie chart
        double grandSum = 0;
        if (pieChart != null) {
            pieChart.clear();
            com.branevex.graph.PieChartHelper.setUp(pieChart);
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<Integer> colors = new ArrayList<Integer>();
            ArrayList<com.github.mikephil.charting.data.Entry> yvalues = new ArrayList<com.github.mikephil.charting.data.Entry>();
            // grandSum covers only the filtered list, so the slices together make up the whole
            // chart.
            for (CategoryTotal ct : categoryList) {
                grandSum += ct.getTotal();
            }
            int ix = 0;
            for (CategoryTotal ct : categoryList) {
                Category category = ct.getCategory();
                int colorCode = category != null ? category.getColorCode() : 0;
                // A zero colour code, including the case of no category, falls back to
                // AppUtils.redColor.
                if (colorCode == 0) {
                    colorCode = AppUtils.redColor;
                }
                colors.add(colorCode);
                names.add(ct.getCategory().getName());
                // Each slice value is its share of grandSum as a fraction: totals 300 and 100 give
                // a grandSum of 400 and values 0.75 and 0.25, indexed 0 and 1 in sort order.
                yvalues.add(new com.github.mikephil.charting.data.Entry((float) (ct.getTotal() / grandSum) % 100, ix++));
            }

            if (!categoryList.isEmpty())
                pieChartContainer.setVisibility(View.VISIBLE);
            // The centre text shows the formatted grandSum under the spend title, or the no-data
            // string when nothing is left.
            if (grandSum > 0) {
                pieChartCenterText.setText(StringUtils.buildTitleValueText(context.getString(R.string.spend_tab_title) + "\n",
                        AppUtils.getSecondaryNumberFormat().format(grandSum)));
            } else {
                pieChartCenterText.setText(context.getString(R.string.no_data_available));
            }
            com.github.mikephil.charting.data.PieData data = createPieData(names, createDataSet(yvalues, colors));
            pieChart.setData(data);
            // Slice values and the legend are hidden; the centre text shows the total instead.
            pieChart.getData().setDrawValues(false);
            pieChart.getLegend().setEnabled(false);

        }

        // top spend adapter
        if (categoryList.size() >= 3) {
            // Keeps at most the three largest categories: five totals become the first three, and
            // two stay two.
            categoryList = categoryList.subList(0, 3);
        } else if (!categoryList.isEmpty()) {
            categoryList = categoryList.subList(0, categoryList.size());
        }
        // With no categories left, the title is disabled and the no-data view replaces the chart
        // and the see-all link.
        if (categoryList.size() == 0) {
            spendTitle.setEnabled(false);
            pieChartContainer.setVisibility(View.GONE);
            noDataTopSpend.setVisibility(View.VISIBLE);
            showMoreSpend.setVisibility(View.GONE);
        } else {
            spendTitle.setEnabled(true);
            pieChartContainer.setVisibility(View.VISIBLE);
            noDataTopSpend.setVisibility(View.GONE);
            showMoreSpend.setVisibility(View.VISIBLE);
        }

        // The adapter receives the period range, the previous-period totals and grandSum along
        // with the top three items.
        categoryAdapter.setFilter(this.periodType, this.begDate, this.endDate, this.periodCategorySpends, grandSum);
        categoryAdapter.setItems(categoryList);

        // latest transactions
        if (latestTxns != null && !latestTxns.isEmpty()) {
            // Shows the latest-transaction list when any were loaded; otherwise only the empty
            // view is visible.
            emptyContainer.setVisibility(View.GONE);
            latestTxnLayout.setVisibility(View.VISIBLE);
            latestTxnContainer.setVisibility(View.VISIBLE);
            showMoreLatest.setVisibility(View.VISIBLE);
            viewTypes.addAll(latestTxns);
            latestTxnAdapter.setAccounts(accountsById);
            latestTxnAdapter.updateViewTypes(viewTypes);
            // The subtitle date comes from the first transaction in the list, in the order the DAO
            // returned them.
            String formattedDate = DateUtils2.format(
                    latestTxns.get(0).getTxnDate(),
                    dateFormat);
            latestTxnSubTitle
                    .setText(getString(R.string.updated_as_on_,
                            (formattedDate)));
        } else {
            latestTxnLayout.setVisibility(View.GONE);
            latestTxnContainer.setVisibility(View.GONE);
            showMoreLatest.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDataInBackground() {
        if (getActivity() == null) {
            return;
        }
        ConnectionSource connSrc = getConnection();
        if (connSrc == null) {
            return;
        }
        try {
            // Everything is cleared first so that a repeated load does not add amounts on top of
            // earlier totals.
            accountsById.clear();
            expenseCategorySpends.clear();
            periodCategorySpends.clear();
            viewTypes.clear();
            UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connSrc, true);
            List<UserTransaction> expenseList = txnDao.getExpenseTxnList(begDate, endDate);
            UserAccountDao accDao = DaoFactory.getUserAccountDao(connSrc, true);
            accountsById.clear();
            for (UserAccount acc : accDao.queryForAll()) {
                accountsById.put(acc.getId(), acc);
            }
            // Previous-period window: for year, from the start of the prior year to the day before
            // begDate. Otherwise it is the whole calendar month containing the day before begDate,
            // so a period starting on the first of a month compares with the full month before it.
            Date _begDate, _endDate;
            if ("year".equalsIgnoreCase(periodType)) {
                _begDate = DateUtils2.getPreviousYearStart(begDate);
                _endDate = DateUtils2.addDays(begDate, -1);
            } else {
                _begDate = DateUtils2.getMonthStart(DateUtils2.addDays(begDate, -1));
                _endDate = DateUtils2.getMonthEnd(_begDate);
            }
            // Previous-period totals are built only for month and year; for week and day,
            // periodCategorySpends stays empty.
            if ("month".equalsIgnoreCase(periodType)
                    || "year".equalsIgnoreCase(periodType)) {
                List<UserTransaction> periodExpenseList = txnDao.getExpenseTxnList(_begDate,
                        _endDate);
                for (UserTransaction t : periodExpenseList) {
                    CategoryTotal categoryTotal = null;
                    // Transactions whose category id is not in the DataCache category map are
                    // skipped.
                    Category category = DataCache.getInstance(getActivity()).getCategoriesById()
                            .get(t.getCategoryId());
                    if (category != null) {
                        categoryTotal = periodCategorySpends
                                .get(category.getCategoryId());
                    } else {
                        continue;
                    }
                    // The first transaction of a category creates its CategoryTotal and later ones
                    // add to it: amounts 40 and 60 in one category give a total of 100.
                    if (categoryTotal == null) {
                        categoryTotal = new CategoryTotal(category);
                        periodCategorySpends
                                .put(categoryTotal.getCategory().getCategoryId(), categoryTotal);
                    }
                    categoryTotal.addAmount(t.getAmount());
                }
            }
            // Without showTopOnly, latestTxns is not refreshed and keeps whatever value it had.
            if (showTopOnly) {
                latestTxns = txnDao.getLatestThreeExpenseAndReimbursementTxnList(begDate, endDate);
            }

            // Same per-category aggregation as above, this time over the current period into
            // expenseCategorySpends.
            for (UserTransaction t : expenseList) {
                CategoryTotal categoryTotal = null;
                Category category = DataCache.getInstance(getActivity()).getCategoriesById()
                        .get(t.getCategoryId());
                if (category != null) {
                    categoryTotal = expenseCategorySpends.get(category.getCategoryId());
                } else {
                    continue;
                }
                if (categoryTotal == null) {
                    categoryTotal = new CategoryTotal(category);
                    expenseCategorySpends.put(categoryTotal.getCategory().getCategoryId(), categoryTotal);
                }
                categoryTotal.addAmount(t.getAmount());
            }

        } catch (Exception ex) {
            // Any failure is logged, and the fields keep whatever had been filled before it.
            Log.e("UserTransactionsFragment", "error initializing category data", ex);
        }
    }

    @Override
    public void onDataLoaded() {
        // Views are refreshed even if DataCache is not initialised; only the cash-forward check
        // waits for it.
        updateSpendViews();
        if (!DataCache.getInstance(context).isInitialized())
            return;

        checkCashForward();
    }

    /**
     * Decides whether to offer the cash-forward dialog: once per monthly preference key, not on a
     * first-time load, and only within the first seven days of the month.
     */
    protected void checkCashForward() {
        if (getActivity() == null)
            return;

        Date today = new Date();
        // Spaces are stripped from the formatted month and _cash_forward is appended, giving one
        // preference key per month.
        String datedCashForwardKey = DateUtils2.format(today, monthFormat)
                .replace(" ", "") + "_cash_forward";

        // only one warning per month
        if (AppUtils.getBoolPref(getActivity(), datedCashForwardKey, false)) {
            return;
        }
        // otherwise, set it as handled forever
        AppUtils.putBoolPref(getActivity(), datedCashForwardKey, true);

        // no cash derivation on first-time-load
        if (firstTimeLoad) {
            // The month is already marked handled at this point, so a first-time load uses up this
            // month's chance.
            return;
        }
        // cash forward only needed up to 1 week into the month.
        int days = DateUtils2.getDayOfMonth(today);
        // Day 7 still passes; on day 8 or later the method stops, and the month stays marked, so
        // the dialog cannot appear later that month.
        if (days > 7) {
            return;
        }

        // cash carry forward dialog
        forwardCashFromLastMonth();

    }

    /**
     * Totals last calendar month's cash transactions and, if money is left, shows
     * CashForwardDialog capped at that amount.
     */
    public void forwardCashFromLastMonth() {
        int totalExpense = 0;
        int totalIncome = 0;
        int totalWithdrawl = 0;
        int availableCash = 0;

        ConnectionSource connSrc = getConnection();
        try {

            Date now = new Date();
            // sd and ed span the whole previous calendar month relative to now.
            Date sd = DateUtils2.getMonthStart(DateUtils2.addMonths(now, -1));
            Date ed = DateUtils2.getMonthEnd(sd);
            UserTransactionDao txnDao = DaoFactory
                    .getUserTransactionDao(connSrc);
            List<UserTransaction> txns = txnDao.getCashTransactions(sd, ed);

            for (UserTransaction txn : txns) {
                String msgType = txn.getMsgType();
                String msgSubType = txn.getMsgSubType();
                String txnType = txn.getTxnType();
                // Debits split into withdrawals of either withdrawal type, cash spends counted by
                // paid amount, and cash forwards counted in full; other debit types are ignored.
                // Every credit counts as income.
                if ("debit-transaction".equalsIgnoreCase(msgType)) {
                    if ("cash-withdrawal"
                            .equalsIgnoreCase(txnType)
                            || "cash-withdrawal-reversal"
                            .equalsIgnoreCase(txnType)) {
                        totalWithdrawl += txn.getAmount();
                    } else {
                        if ("cash-spend"
                                .equalsIgnoreCase(txnType)) {
                            // debit txns under txn type cash spend:
                            // amount paid
                            totalExpense += AppUtils.getTxnPaidAmount(txn);
                        } else if ("cash-forward"
                                .equalsIgnoreCase(txnType)) {
                            totalExpense += txn.getAmount();
                        }
                    }
                } else if ("credit-transaction"
                        .equalsIgnoreCase(msgType)) {
                    totalIncome += txn.getAmount();
                }

            }
            // Example: income 1000 plus withdrawals 500 minus expenses 1200 leaves 300, which
            // becomes MAX_CASH_FWD; zero or less shows nothing.
            availableCash = totalIncome + totalWithdrawl - totalExpense;
            if (availableCash > 0) {
                // The host activity must be a BaseActivity, because it is cast to hide that
                // activity's own dialogs before this one is shown.
                CashForwardDialog cfdlg = new CashForwardDialog();
                Bundle args = new Bundle();
                args.putInt("MAX_CASH_FWD", availableCash);
                // The source date is the start of the previous month; the destination is the
                // current moment.
                args.putLong("CASH_FWD_SOURCE_DATE",
                        sd.getTime());
                args.putLong("CASH_FWD_DEST_DATE", new Date()
                        .getTime());
                args.putString("CASH_FWD_MAIN_MSG_TEMPLATE",
                        "You have @AMOUNT@ cash left from last month.\n\nForward it to this month ..");

                ((BaseActivity) getActivity()).hideBaseActivitysDialogsBecauseTheyCanComeAnonymously();

                cfdlg.setArguments(args);
                cfdlg.show(getActivity().getSupportFragmentManager(),
                        "forward-cash-from-last-month-dialog");
            }
        } catch (SQLException e) {
        }

    }

    @Override
    protected void releaseOnPause() {
        // Frees the current-period totals and the latest transactions on pause; accountsById and
        // periodCategorySpends remain until the next load clears them.
        super.releaseOnPause();
        expenseCategorySpends.clear();
        latestTxns = null;
    }

    private com.github.mikephil.charting.data.PieDataSet createDataSet(List<com.github.mikephil.charting.data.Entry> values,
                                List<Integer> colorList) {
        // Slices are drawn with no gap and a selection shift of 5, without value labels, and take
        // one colour per entry in the order given.
        com.github.mikephil.charting.data.PieDataSet pieDataSet = new com.github.mikephil.charting.data.PieDataSet(values, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setDrawValues(false);
        pieDataSet.setColors(colorList);
        return pieDataSet;
    }

    private com.github.mikephil.charting.data.PieData createPieData(List<String> names,
                                com.github.mikephil.charting.data.PieDataSet pieDataSet) {
        // Labels are the category names; value text is set as white percent text of size 16, with
        // value drawing switched off as in the data set.
        com.github.mikephil.charting.data.PieData pieData = new com.github.mikephil.charting.data.PieData(
                names, pieDataSet);

        pieData.setValueFormatter(new com.github.mikephil.charting.utils.PercentFormatter());
        pieData.setValueTextSize(16f);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(Color.WHITE);
        return pieData;
    }
}
