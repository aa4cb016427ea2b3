/*
 * Configures the shared transaction list to show only expense transactions for the current period.
 * Debits are visible, credits are hidden and a summary is enabled. getTransactions queries the
 * expense list between begDate and endDate, and bindData labels the page with the period title and
 * the spend heading. The page title comes from the fragment arguments and is returned by
 * getFormattedDate.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.util.Collections;
import java.util.List;

public class SpendPageFragment extends TransactionListFragment {

    private Context context;
    private String pageTitle = "Spend";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If arguments are present but have no page_title key, the title becomes null rather than
        // "Spend".
        pageTitle = getArguments() != null ? getArguments().getString("page_title") : "Spend";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<UserTransaction> getTransactions() {
        // A missing connection or a failed query yields an empty list rather than null, so callers
        // can iterate it without a check.
        ConnectionSource conn = getConnection();
        if (conn != null) {
            try {
                UserTransactionDao dao = DaoFactory.getUserTransactionDao(conn, true);
                return dao.getExpenseTxnList(begDate, endDate);
            } catch (Exception e) {
                Log.e("BaseFragment", "error initializing spend transactions for period: " + begDate + " - " + endDate, e);
            }
        }

        return Collections.EMPTY_LIST;
    }

    @Override
    protected void bindData() {
        // Does nothing once the fragment is detached. The root view is made visible only after the
        // labels are set.
        if (getActivity() != null) {
            txnCategory.setText(PeriodFragment.getPeriodTitle(periodType, begDate, endDate));
            txnTitle.setVisibility(View.VISIBLE);
            txnTitle.setText(AppResources.StringIds.pie_title_spend);
            updateAccountTypeLabel();

            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean isSummaryEnabled() {
        return true;
    }

    @Override
    protected boolean isCreditVisible() {
        return false;
    }

    @Override
    protected boolean isDebitVisible() {
        return true;
    }

    @Override
    protected boolean hasCategoryIcon() {
        return false;
    }

    @Override
    protected boolean hasTransferToggle() {
        return false;
    }

    /**
     * Returns the page title instead of a formatted date.
     */
    @Override
    public String getFormattedDate() {
        return pageTitle;
    }
}
