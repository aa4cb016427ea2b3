/*
 * Shows a cash wallet card for the period: cash brought in, cash spent, what remains, and a bar
 * for the unspent share. loadDataInBackground sums the period's cash transactions into three
 * fields. onDataLoaded reads those fields and turns them into text, bar progress and an ATM link.
 * The fields are the only state passed between the two methods.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

import java.util.List;

public class CashSummaryFragment
    extends
    PeriodFragment {

    private TextView           walletAmtView, withdrawnView, spendView;
    private ProgressBar        progressBar;
    private View summaryCard;
    /**
     * cashIn grows with every credit, such as carried-in cash, and shrinks with carry-forward
     * debits, so cash moved on to the next month leaves this period's wallet.
     */
    private double cashWithdrawn = 0, cashSpent = 0, cashIn = 0;
    private View findAtmView;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                    final ViewGroup container,
                    final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(LayoutRes.fragment_cash_summary, container, false);

        bindViews(rootView);

        return rootView;
    }

    private void bindViews(final View rootView) {
        findAtmView = rootView.findViewById(ViewIds.find_atm);
        summaryCard = rootView.findViewById(ViewIds.cav_cash_summary);
        walletAmtView = (TextView) rootView.findViewById(ViewIds.txv_cash_wallet_amt);
        spendView = (TextView) rootView.findViewById(ViewIds.txv_cash_spend);
        withdrawnView = (TextView) rootView.findViewById(ViewIds.txv_cash_amt_withdrawn);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.pb_cash_summary);
    }

    @Override
    protected void loadDataInBackground() {
        if (getActivity() == null) {
            return;
        }
        final ConnectionSource con = getConnection();

        if (con != null) {
            try {
                // Totals are reset at the start of every load so that repeated loads do not add to
                // the previous result. An exception part-way through is only logged and keeps the
                // sums gathered so far.
                cashWithdrawn = 0;
                cashSpent = 0;
                cashIn = 0;
                final List<UserTransaction> list = DaoFactory.getUserTransactionDao(con, true)
                    .getCashTransactions(begDate, endDate);

                for (final UserTransaction txn : list) {
                    final String msgType = txn.getMsgType();
                    final String txnType = txn.getTxnType();
                    // Withdrawals and their reversals add to cashWithdrawn, and cash spends add
                    // their effective amount to cashSpent. Cash-forward debits subtract from
                    // cashIn, and every credit adds to it. Other debit types are ignored.
                    if ("debit-transaction".equalsIgnoreCase(msgType)) {
                        if ("cash-withdrawal".equalsIgnoreCase(txnType)
                            || "cash-withdrawal-reversal".equalsIgnoreCase(txnType)) {
                            cashWithdrawn += txn.getAmount();
                        } else if ("cash-spend".equalsIgnoreCase(txnType)) {
                            cashSpent += effectiveAmount(txn);
                        } else if ("cash-forward".equalsIgnoreCase(txnType)) {
                            cashIn -= txn.getAmount();
                        }
                    } else if ("credit-transaction".equalsIgnoreCase(msgType)) {
                        cashIn += txn.getAmount();
                    }
                }
            } catch (final Exception ex) {
                Log.e("BaseFragment", "Error while getting cash txns", ex);
            }
        }
    }

    @Override
    public void onDataLoaded() {
        // Example: withdrawn 5000, cashIn 0 and spent 2000 give a wallet of 3000, a spent share of
        // 40 and progress 60. The ATM link is hidden because 3000 is not below 2000.
        double amt = (cashIn + cashWithdrawn - cashSpent);
        String amtstr = AppUtils.getSecondaryNumberFormat().format(amt);
        walletAmtView.setText(amtstr);
        amtstr = AppUtils.getSecondaryNumberFormat().format(cashSpent);
        spendView.setText(amtstr);
        amtstr = AppUtils.getSecondaryNumberFormat().format(cashIn + cashWithdrawn);
        withdrawnView.setText(amtstr);

        progressBar.setMax(100);
        // A period with nothing brought in shows an empty bar, and this branch also avoids
        // dividing by zero.
        if (cashIn + cashWithdrawn == 0) {
            progressBar.setProgress(0);
        } else {
            int prog = (int) (cashSpent * 100.0/(cashWithdrawn+cashIn));
            progressBar.setProgress(100-prog);
        }
        summaryCard.setOnClickListener(new CashSummaryClickListener(this));
        
        if (amt < 2000) {
            findAtmView.setVisibility(View.VISIBLE);
            findAtmView.setOnClickListener(new FindAtmClickListener(this));
        } else {
            findAtmView.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Returns the amount a cash spend counts for. A split transaction that is not a loan counts
     * its paid part when that is above zero, and its full amount otherwise. Loans and unsplit
     * transactions count the full amount, and null counts as 0.
     */
    private double effectiveAmount(UserTransaction utxn) {
        double amount = 0;
        
        if (utxn != null) {
            
            if (StringUtils.isNotBlank(utxn.getSplitTransactionDataId())) {
                
                if (AppUtils.isLoanTransaction(utxn)) {
                    // Do not ignore the loan transaction
                    amount = utxn.getAmount();
                } else {
                    amount = (utxn.getAmountPaid() > 0) ? utxn.getAmountPaid() : utxn.getAmount();            
                }
            } else {
                amount = utxn.getAmount();    
            }    
        }
        
        return amount;
    }
}
