/*
 * Shows a spend summary for one period type (day, week, month or year) as two fragments, a
 * category fragment and a trend fragment, placed in separate containers and given the same begin
 * and end timestamps. loadData looks for the latest transaction date inside a look-back window for
 * each period type and stores it in a field. The builder for the selected period then anchors its
 * window on that date. onLoadFailed picks one of four builders from selectedSummary. It runs from
 * initializeView, and from onPostResume after refreshView has set a flag. The starting period
 * comes from a saved int preference read in onCreate.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.UserTransactionDao;
import com.branevex.fragments.ContextFragment;
import com.branevex.fragments.ContextFragment2;
import com.branevex.fragments.DashboardTabFragment;
import com.branevex.fragments.AlternateDashboardTabFragment;
import com.branevex.fragments.TrendFragment;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class SpendSummaryActivity extends BaseActivity  {
    private static final String TAG = SpendSummaryActivity.class.getSimpleName();
    /**
     * Latest transaction date found by the matching load method. It stays null until loadData sets
     * it, and keeps its old value if the connection is missing or the query throws.
     */
    private Date dayMaxDate;
    private Date weekMaxDate;
    private Date monthMaxDate;
    private Date yearMaxDate;
    /**
     * Set by refreshView, then read and cleared in onPostResume, so several refresh requests
     * before a resume cause a single rebuild.
     */
    private boolean resumeRefreshNeeded = false;
    String[] summaryTypes;
    /**
     * Decides which builder onLoadFailed runs; set from the saved tab index in showIfscDialog.
     */
    SummaryPeriod selectedSummary;
    /**
     * Each field holds the most recently created fragment of its kind; every rebuild replaces it
     * with a new instance.
     */
    TrendFragment trendFragment;
    ContextFragment dayCategoryFragment;
    DashboardTabFragment weekCategoryFragment;
    ContextFragment2 monthCategoryFragment;
    AlternateDashboardTabFragment yearCategoryFragment;
    private Spinner summarySpinner;
    private AdapterView.OnItemSelectedListener itemSelectedListener = new SummaryPeriodListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        summaryTypes =  getResources().getStringArray(R.array.summary_types);

        // Must run after the layout is in place, because it looks up the spinner and uses it
        // immediately.
        showIfscDialog();
    }


    @Override
    protected void setUpViews() {
        setContentView(R.layout.monthly_summary_view);
    }

    @Override
    public void refreshView() {
        // defer the refresh until the activity has resumed
        resumeRefreshNeeded = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (resumeRefreshNeeded) {
            onLoadFailed();
        }

        // Cleared on every resume, even when no refresh was pending.
        resumeRefreshNeeded = false;
    }

    @Override
    public void initializeView() {
        // Builds the initial fragments for selectedSummary and only then attaches the spinner
        // listener; summarySpinner must already have been set by showIfscDialog.
        onLoadFailed();
        summarySpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    @Override
    protected void loadData() {
        ConnectionSource conn = getConnection();

        // Without a connection nothing is queried, and all four max dates keep their previous
        // values (null on the first load).
        if (conn != null) {
            try {
                UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(conn, true);
                // Each load sits in its own try, so a failure for one period type does not stop
                // the others; the load methods also catch and log internally.
                try {
                    loadDayMaxDate(txnDao);
                } catch (Exception e) {
                    Log.e(TAG, "error initializing max txn date for daily trends", e);
                }
                try {
                    loadWeekMaxDate(txnDao);
                } catch (Exception e) {
                    Log.e(TAG, "error initializing max txn date for weekly trends", e);
                }
                try {
                    loadMonthMaxDate(txnDao);
                } catch (Exception e) {
                    Log.e(TAG, "error initializing max txn date for monthly trends", e);
                }
                try {
                    loadYearMaxDate(txnDao);
                } catch (Exception e) {
                    Log.e(TAG, "error initializing max txn date for yearly trends", e);
                }
            } catch (Exception e) {
                Log.e(TAG, "error initializing UserTransactionDao", e);
            }

        }
    }

    /**
     * Rebuilds both fragments for the current selectedSummary; a value outside the four cases
     * falls to default and changes nothing.
     */
    private void onLoadFailed() {
        switch (dumpSharedPrefs()){
            case Daily:
                openDatabaseManager();
                break;
            case Weekly:
                verifyUser();
                break;
            case Monthly:
                startIndexing();
                break;
            case Yearly:
                unverifyUser();
                break;
            default:
                break;
        }
    }

    private SummaryPeriod dumpSharedPrefs() {
        return selectedSummary;

    }




    private void showIfscDialog() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        summarySpinner = (Spinner) findViewById(R.id.spinner);
        summarySpinner.setAdapter(new SummaryItemAdapter(this));
        // Tab index saved under GET_LAST_VIEWED_SUMMARY, defaulting to 2, which maps to Monthly
        // below; the spinner is set to the same index.
        int defaultTab = AppUtils.getIntPref(context, "GET_LAST_VIEWED_SUMMARY", 2);
        summarySpinner.setSelection(defaultTab);
        // Only indexes 0 to 3 set selectedSummary; any other saved value leaves it unchanged.
        if (defaultTab==0) {
            selectedSummary = SummaryPeriod.Daily;
        } else if (defaultTab==1){
            selectedSummary = SummaryPeriod.Weekly;
        } else if (defaultTab==2) {
            selectedSummary = SummaryPeriod.Monthly;
        } else if (defaultTab == 3){
            selectedSummary = SummaryPeriod.Yearly;
        }
    }


    /**
     * Builds the yearly view. Its window is the periodHelper year that contains yearMaxDate, or
     * the current date when no yearly transaction was found, and it ends at periodEnd of that
     * start.
     */
    final void unverifyUser() {
        Date begDate;
        Date endDate;
        Date now = new Date();
        if (yearMaxDate != null) {
            begDate = periodHelper.periodStart("year", yearMaxDate);
        } else {
            begDate = periodHelper.periodStart("year", now);
        }
        endDate = periodHelper.periodEnd("year", begDate);

        // The category fragment gets the range plus showAllTxns and from_spend_summary_activity.
        // The trend fragment gets a fresh Bundle with only the range, period type and viewType, so
        // the two argument sets stay separate; the other three builders follow the same pattern.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAllTxns", true);
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "year");
        bundle.putBoolean("from_spend_summary_activity", true);

        yearCategoryFragment = new AlternateDashboardTabFragment();
        yearCategoryFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.category_fragment_container, yearCategoryFragment).commitAllowingStateLoss();

        bundle = new Bundle();
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "year");
        bundle.putString("viewType", "nospend");

        trendFragment = new TrendFragment();
        trendFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.trend_fragment_container, trendFragment).commitAllowingStateLoss();

        // The listener is set on the instance just committed; commitAllowingStateLoss lets the
        // replacement go through even after the activity state has been saved.
        trendFragment.setPeriodSelectionListener(new DailyDateListener(this));
    }

    /**
     * Builds the weekly view: a seven-day window derived from an anchor date, then the same pair
     * of fragments as the other builders.
     */
    final void verifyUser() {
        // week of the latest transaction, or last week when this week is to be hidden
        Date now = DateUtils2.getStartOfDay(null);
        Bundle extras = getIntent().getExtras();
        boolean hideTodaySummary = false;
        // Extras are null-checked before reading; a missing flag reads as false, so the anchor is
        // weekMaxDate.
        if (extras != null) {
            hideTodaySummary = getIntent().getExtras().getBoolean("HIDE_THIS_WEEK_SUMMARY");
        }
        if (hideTodaySummary) {
            // Applies the same one-day shift as the branch below, but to a date seven days ago,
            // which lands the window one week earlier.
            begDate = DateUtils2.addDays(DateUtils2.getStartOfWeek(DateUtils2.addDays(now, -7)), 1);
        } else {
            // Stepping back one day before getStartOfWeek and forward one day after makes the
            // window start the day after a week-start day while still containing the anchor. With
            // weeks starting on Sunday, a Sunday anchor gives the Monday six days earlier through
            // that Sunday, and a Monday anchor starts on that Monday.
            begDate = DateUtils2.addDays(DateUtils2.getStartOfWeek(DateUtils2.addDays(weekMaxDate != null ? weekMaxDate : now, -1)), 1);
        }
        // Seven days in all: begDate plus six, up to the end of that last day.
        endDate = DateUtils2.getEndOfDay(DateUtils2.addDays(begDate, 6));
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAllTxns", true);
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "week");
        bundle.putBoolean("from_spend_summary_activity", true);

        weekCategoryFragment = new DashboardTabFragment();
        weekCategoryFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.category_fragment_container, weekCategoryFragment).commitAllowingStateLoss();

        bundle = new Bundle();
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "week");
        bundle.putString("viewType", "nospend");

        trendFragment = new TrendFragment();
        trendFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.trend_fragment_container, trendFragment).commitAllowingStateLoss();

        trendFragment.setPeriodSelectionListener(new WeeklyDateListener(this));
    }

     /**
      * Builds the daily view for one calendar day: yesterday when HIDE_TODAY_SUMMARY is set,
      * otherwise the day of dayMaxDate.
      */
     final void openDatabaseManager() {
        Bundle extras = getIntent().getExtras();
        boolean hideTodaySummary = false;
        if (extras != null) {
            hideTodaySummary = getIntent().getExtras().getBoolean("HIDE_TODAY_SUMMARY");
        }
        if (hideTodaySummary) {
            begDate = DateUtils2.getStartOfDay(DateUtils2.addDays(DateUtils2.getStartOfDay(null), -1));
        } else {
            // dayMaxDate is passed even when null; getStartOfDay(null) is the same call verifyUser
            // uses for its current date.
            begDate = DateUtils2.getStartOfDay(dayMaxDate);
        }
        endDate = DateUtils2.getEndOfDay(begDate);

        Bundle bundle = new Bundle();
        bundle.putBoolean("showAllTxns", true);
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "day");
        bundle.putBoolean("from_spend_summary_activity", true);

        dayCategoryFragment = new ContextFragment();
        dayCategoryFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.category_fragment_container, dayCategoryFragment).commitAllowingStateLoss();

        bundle = new Bundle();
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "day");
        bundle.putString("viewType", "nospend");

        trendFragment = new TrendFragment();
        trendFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.trend_fragment_container, trendFragment).commitAllowingStateLoss();

        trendFragment.setPeriodSelectionListener(new MonthlyDateListener(this));
    }

    /**
     * Builds the monthly view for the calendar month that holds monthMaxDate; whether the current
     * month can be chosen was already decided by the window in loadMonthMaxDate.
     */
    final void startIndexing() {
        Date begDate = DateUtils2.getStartOfMonth(monthMaxDate);
        Date endDate = DateUtils2.getEndOfMonth(begDate);

        Bundle bundle = new Bundle();
        bundle.putBoolean("showAllTxns", true);
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "month");
        bundle.putBoolean("from_spend_summary_activity", true);

        monthCategoryFragment = new ContextFragment2();
        monthCategoryFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.category_fragment_container, monthCategoryFragment).commitAllowingStateLoss();


        bundle = new Bundle();
        bundle.putLong("beg_date", begDate.getTime());
        bundle.putLong("end_date", endDate.getTime());
        bundle.putString("period_type", "month");
        bundle.putString("viewType", "nospend");

        trendFragment = new TrendFragment();
        trendFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.trend_fragment_container, trendFragment).commitAllowingStateLoss();

        trendFragment.setPeriodSelectionListener(new YearlyDateListener(this));
    }


    /**
     * Searches from the start of the day 30 days before today through the end of today, 31
     * calendar days in all.
     */
    private void loadDayMaxDate(UserTransactionDao txnDao) {
        try {
            Date today = DateUtils2.getEndOfDay((Date) null);
            dayMaxDate = txnDao.getMaxTxnDate(DateUtils2.getStartOfDay(DateUtils2.addDays(today, -30)), today);
        } catch (Exception e) {
            Log.e(TAG, "error in getting max date for day", e);
        }
    }

    private void loadWeekMaxDate(UserTransactionDao txnDao) {
        try {
            // The upper bound is one day past the end of the current week; the lower bound is the
            // start of the day 180 days (30*6) before it.
            Date today = DateUtils2.addDays(DateUtils2.getEndOfWeek(null), 1);
            weekMaxDate = txnDao.getMaxTxnDate(DateUtils2.getStartOfDay(DateUtils2.addDays(today, -30*6)), today);
        } catch (Exception e) {
            Log.e(TAG, "error in getting max date for week", e);
        }
    }

    private void loadMonthMaxDate(UserTransactionDao txnDao) {
        try {

            Date max = null;
            Intent intent = getIntent();
            // getBooleanExtra defaults to true here, so without the extra the current month is
            // excluded; the day and week flags read elsewhere default to false.
            boolean dashboardFlag = intent.getBooleanExtra("HIDE_THIS_MONTH_SUMMARY", true);

            // With the flag set, max is the end of the previous month; otherwise it is the end of
            // the current month. min is the start of the month twelve months before max, so the
            // window spans thirteen calendar months.
            max = dashboardFlag ? DateUtils2.getEndOfMonth(DateUtils2.addMonths(DateUtils2.getEndOfMonth(null), -1)) : DateUtils2.getEndOfMonth(null);

            monthMaxDate = txnDao.getMaxTxnDate(DateUtils2.getStartOfMonth(DateUtils2.addMonths(max, -12)), max);
        } catch (Exception e) {
            Log.e(TAG, "error in getting max date for month", e);
        }
    }

    /**
     * Searches from the start of the year period containing the date 60 months before the end of
     * the current year period, through that end, which covers six year periods.
     */
    private void loadYearMaxDate(UserTransactionDao txnDao) {
        try {
            Date max = new Date();
            max = periodHelper.periodEnd("year", max);
            Date min = DateUtils2.addMonths(max, -5 * 12);
            min = periodHelper.periodStart("year", min);
            yearMaxDate = txnDao.getMaxTxnDate(min, max);
        } catch (Exception e) {
            Log.e(TAG, "error in getting max date for year", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isFilterVisible() {
        return true;
    }


    
     @Override
     public String getScreenName(){return "Summary";}

}
