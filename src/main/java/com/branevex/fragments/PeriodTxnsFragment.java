/*
 * Lists expense transactions between begDate and endDate, optionally including transfers, on top
 * of the inherited transaction-list screen. getTransactions loads rows through the transaction DAO
 * over the connection from getConnection, and bindData fills the header with the period title and
 * a "Spend" label. The boolean overrides configure the inherited list: summary and debits on,
 * credits and category icons off, transfer toggle on.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeriodTxnsFragment extends TransactionListFragment {
  private Context context;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override
  protected List<UserTransaction> getTransactions() {
    ConnectionSource connectionSource = getConnection();
    // With no connection, or on any exception below, the method returns an empty immutable list
    // rather than null.
    if (connectionSource != null) {
      try {
        UserTransactionDao transactionDao = DaoFactory.getUserTransactionDao(connectionSource, true);
        Log.w("PeriodTxnsFragment", "fetching txns for period: " + begDate + " - " + endDate);
        if (showTransfers) {
          // The transfer-inclusive query returns a lazy iterator, so rows are copied into a list.
          // The iterator is closed in finally so its database resources are released even if
          // iteration throws.
          CloseableIterator<UserTransaction> iter = transactionDao.getExpenseOrTransferTxnList(begDate, endDate);
          List<UserTransaction> loadedTransactions = new ArrayList<>();
          try {
            if (iter.hasNext()) {
              while (iter.hasNext()) {
                UserTransaction txn = iter.next();
                loadedTransactions.add(txn);
              }
            }
          } finally {
            if (iter != null) {
              iter.closeQuietly();
            }
          }
          return loadedTransactions;
        } else {
          // The expense-only query already yields a list, so it is returned directly without
          // copying.
          return transactionDao.getExpenseTxnList(begDate, endDate);
        }
      } catch (Exception e) {
        Log.e("PeriodTxnsFragment", "error initializing transactions for period: " + begDate + " - " + endDate, e);
      }
    }
    return Collections.emptyList();
  }

  @Override
  protected void bindData() {
    if (getActivity() == null) {
      return;
    }
    txnCategory.setText(getPeriodTitle(periodType, begDate, endDate));
    txnTitle.setVisibility(View.VISIBLE);
    txnTitle.setText("Spend");

    updateAccountTypeLabel();

    if (getView() != null) {
      getView().setVisibility(View.VISIBLE);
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
    return true;
  }
}
