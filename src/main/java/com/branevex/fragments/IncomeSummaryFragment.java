/*
 * Income summary card that totals income transactions within a pay-cycle window derived from the
 * period's begin and end dates. loadDataInBackground reads the protect-balance preference and sums
 * the amounts into totalIncome; onDataLoaded then shows the formatted total or a mask.
 * refreshAmount and maskAmount reveal or hide the total on demand, and the reveal is delayed one
 * second through IncomeAmountRevealRunnable. preferences is only set in onAttach, so loading must
 * happen after attachment.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class IncomeSummaryFragment extends PeriodFragment {

    List<UserTransaction> incomeTransactions;
    TextView totalView;
    TextView hideHintView;
    boolean protectBalance;
    SharedPreferences preferences;
    private double totalIncome;
    /**
     * Holds the formatted total or the mask; IncomeAmountRevealRunnable reads it when it runs.
     */
    String totalText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes.fragment_user_income, container, false);
        view.findViewById(ViewIds.income_container).setOnClickListener(new IncomeSummaryClickListener(this));
        totalView = (TextView) view.findViewById(ViewIds.user_income_total);
        hideHintView = (TextView) view.findViewById(ViewIds.user_income_hide_hint);
        return view;
    }

    @Override
    protected void loadDataInBackground() {
        // Uses the same preference key as the investment-account summary, so a single setting
        // masks both cards.
        protectBalance = preferences.getBoolean("protect_balance_income", false);

        ConnectionSource connection = getConnection();
        if (connection != null) {
            try {
                UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connection, true);
                // Income period runs from the 25th of the month before the start date to the 24th of the end date's month
                Calendar cal = Calendar.getInstance();
                cal.setTime(begDate);
                // Calendar months are zero-based, so a begin date in January gives -1 here. The
                // branch below turns that into 11, December, of the previous year.
                int month = cal.get(Calendar.MONTH) - 1;
                int year = cal.get(Calendar.YEAR);
                if (month < 0) {
                    month = 11;
                    year--;
                }
                Date start = DateUtils2.createDate(25, month, year);

                cal.setTime(endDate);
                Date end = DateUtils2.toEndOfDay(DateUtils2.createDate(24, cal.get(Calendar.MONTH), cal.get(Calendar.YEAR)));

                // Cleared before the query so each load starts from zero rather than adding to the
                // last total.
                totalIncome = 0;
                incomeTransactions = userTransactionDao.getIncomeTransactions(start, end);
                Iterator iterator = incomeTransactions.iterator();
                for (; iterator.hasNext(); ) {
                    UserTransaction transaction = (UserTransaction) iterator.next();
                    // Example: incomes of 5000 and 2500 inside the window give a totalIncome of
                    // 7500.
                    totalIncome = totalIncome + transaction.getAmount();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDataLoaded() {
        // The mask is shown without formatting, so totalText keeps whatever it held before.
        if (protectBalance) {
            totalView.setText("******");
            hideHintView.setVisibility(View.VISIBLE);
        } else {
            totalText = AppUtils.getSecondaryNumberFormat().format(totalIncome);
            totalView.setText(totalText);
            hideHintView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats the total right away and shows it one second later on totalView's queue. Before
     * onCreateView, hideHintView is null and nothing is posted.
     */
    public void refreshAmount() {
        totalText = AppUtils.getSecondaryNumberFormat().format(totalIncome);
        if (hideHintView != null) {
            totalView.postDelayed(new IncomeAmountRevealRunnable(this), 1000);
        }
    }

    /**
     * Stores the mask in totalText as well, so a reveal that is still pending will display the
     * mask rather than the number.
     */
    public void maskAmount() {
        if (hideHintView != null) {
            totalText = "******";
            totalView.setText(totalText);
            hideHintView.setVisibility(View.VISIBLE);
        }
    }
}
