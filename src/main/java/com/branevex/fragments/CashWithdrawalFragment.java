/*
 * Lists cash-withdrawal transactions for the selected date range as a debit-only list with a
 * summary, and with no category icons or transfer toggle. getTransactions reads the rows through
 * the transaction DAO using begDate and endDate. bindData then fills the header labels, and
 * getFormattedDate supplies the tab title.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.util.Collections;
import java.util.List;

public class CashWithdrawalFragment extends TransactionListFragment {
	
	private Context context;
	private String tabTitle = "Cash WDL";
	
	@Override
	protected List<UserTransaction> getTransactions() {
		ConnectionSource dbConn = getConnection();
		if (dbConn != null) {
			try {
				UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(dbConn, true);
				return userTransactionDao.getCashWithdrawalTransactions(begDate, endDate);
			} catch (Exception e) {
				Log.e("BaseFragment", "error initializing cash withdrawal transactions for period: " + begDate + " - " + endDate, e);
			}
		}
		// A missing connection or any failure from the DAO returns an empty immutable list instead
		// of null, so callers can iterate without a check.
		return Collections.emptyList();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	protected void bindData() {
		Activity activity = getActivity();
		// bindData can run when the fragment has no activity, and in that case nothing is touched,
		// not even the root view's visibility.
		if (activity != null) {
			updateAccountTypeLabel();
			txnCategory.setText(PeriodFragment.getPeriodTitle(periodType, begDate, endDate));
			txnTitle.setVisibility(View.VISIBLE);
			txnTitle.setText(AppResources.StringIds.cash_wdl_label);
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
	
	@Override
	public String getFormattedDate() {
		// getString fails before the fragment is attached, so until then the built-in default in
		// tabTitle is returned. Once the fragment is attached, the localized string replaces it
		// and is kept for later calls.
		if (isAdded() && getActivity() != null) {
			tabTitle = getString(AppResources.StringIds.tab_title_cash_wdl);
		}
		return tabTitle;
	}
	
}
