/*
 * Lists one period's cash transactions, shows their net balance, and offers an icon to carry a
 * positive balance into the next month. It plugs into TransactionListFragment by overriding the
 * data source, layout, labels and feature switches, and by sorting each transaction into credit or
 * debit. bindData then uses the resulting totalCredit and totalDebit. netAmount is kept so that
 * ForwardCashIconListener can offer it as the maximum amount to forward.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class CashTransactionFragment
    extends
    TransactionListFragment {

    private TextView periodDetailsView;
    private TextView topMsgView;
    private View     forwardIcon;

    /**
     * Credits minus debits from the last bindData; a positive value means cash is left over.
     */
    double netAmount;

    public CashTransactionFragment() {
        startForResult = true;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        getArguments();
        accountTypeView = (TextView) rootView.findViewById(ViewIds.account_type_tv);
        periodDetailsView = (TextView) rootView.findViewById(ViewIds.period_details);
        topMsgView = (TextView) rootView.findViewById(ViewIds.top_msg);
        forwardIcon = rootView.findViewById(ViewIds.txn_forward_cash_icon);

        forwardIcon.setOnClickListener(new ForwardCashIconListener(this));

        return rootView;
    }

    @Override
    protected List<UserTransaction> getTransactions() {
        final ConnectionSource connection = getConnection();
        if (connection != null) {
            try {
                // This is the same DAO query CashSummaryFragment makes, so both views cover the
                // same transactions for equal dates. The method returns null when there is no
                // connection or the query throws.
                return DaoFactory.getUserTransactionDao(connection, true).getCashTransactions(begDate,
                    endDate);
            } catch (final Exception ex) {
                Log.e("CashTransactionFragment", "error getting transactions list", ex);
            }
        }
        return null;
    }

    @Override
    protected void bindData() {
        if (getActivity() == null) {
            return; // Fragment is no longer attached to an activity
        }
        categoryIcon.setImageResource(DrawableRes.icon_cat_cashspend);
        txnCategory.setText("");
        balanceContainer.setVisibility(View.VISIBLE);
        balanceDateContainer.setVisibility(View.VISIBLE);
        // The balance is shown without a sign, with its colour giving the direction. For example,
        // credits of 3000 and debits of 4200 show 1200 in the debit colour.
        netAmount = totalCredit - totalDebit;

        if (netAmount < 0) {
            balanceAmount.setText(AppUtils.getPrimaryNumberFormat().format(
                netAmount * -1));
            balanceAmount.setTextColor(getResources().getColor(
                Colors.debit_color));
        } else {
            balanceAmount.setText(AppUtils.getPrimaryNumberFormat().format(netAmount));
            balanceAmount.setTextColor(getResources().getColor(
                Colors.credit_color));
        }

        // Forwarding is offered only when cash is left over and the period's start falls outside
        // the current month.
        forwardIcon.setVisibility(
            (netAmount > 0 && (DateUtils2.monthIndex(begDate) != DateUtils2.monthIndex(new Date())))
                ? View.VISIBLE : View.GONE);

        periodDetailsView.setText(PeriodFragment.getPeriodTitle(periodType, begDate, endDate));

        // The top message appears only while the hosting activity reports a first-time load.
        if (((BaseActivity) getActivity()).isFirstTimeLoad()) {
            topMsgView.setVisibility(View.VISIBLE);
        } else {
            topMsgView.setVisibility(View.GONE);
        }

        updateAccountTypeLabel();

        fitListViewHeight(listView);
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_transactions_cash;
    }

    /**
     * Summary, credit and debit totals are switched on; filtering and the transfer toggle are
     * switched off.
     */
    @Override
    protected boolean isSummaryEnabled() {
        return true;
    }

    @Override
    protected boolean isCreditVisible() {
        return true;
    }

    @Override
    protected boolean isDebitVisible() {
        return true;
    }

    @Override
    protected String getDebitLabel() {
        return getResources().getString(StringIds.total_cash_debit_title);
    }

    @Override
    protected String getCreditLabel() {
        return getResources().getString(StringIds.total_cash_credit_title);
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }

    @Override
    protected boolean hasCategoryIcon() {
        return true;
    }

    @Override
    protected boolean hasTransferToggle() {
        return false;
    }

    /**
     * Withdrawals and their reversals count as credits whatever their message type, which matches
     * CashSummaryFragment adding them to the wallet. Every credit message also counts.
     */
    @Override
    protected boolean isCreditTransaction(final UserTransaction txn) {
        if ("credit-transaction".equalsIgnoreCase(txn.getMsgType())
            || "cash-withdrawal".equalsIgnoreCase(txn.getTxnType())
            || "cash-withdrawal-reversal".equalsIgnoreCase(txn.getTxnType())) {
            return true;
        }
        return false;
    }

    /**
     * This mirrors isCreditTransaction for debit messages, so no transaction is both. A
     * transaction with neither message type and no withdrawal type is neither.
     */
    @Override
    protected boolean isDebitTransaction(final UserTransaction txn) {
        if ("debit-transaction".equalsIgnoreCase(txn.getMsgType())
            && !"cash-withdrawal".equalsIgnoreCase(txn.getTxnType())
            && !"cash-withdrawal-reversal".equalsIgnoreCase(txn.getTxnType())) {
            return true;
        }
        return false;
    }
}
