/*
 * Transaction list of transfers for the period between the inherited begDate and endDate.
 * getTransactions returns an empty list when there is no connection or the query throws. bindData
 * fills the header with the period title and a transfer label. The boolean overrides set up the
 * inherited list: summary shown, debit column shown, credit column hidden, and no category icons
 * or transfer toggle.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.db.model.UserTransaction;

import java.util.Collections;
import java.util.List;

public class TransferListFragment extends TransactionListFragment {

	private String title = "Transfers";

	private Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	
	@Override
	protected List<UserTransaction> getTransactions() {
		ConnectionSource connSource = getConnection();
		if (connSource == null)
			return Collections.emptyList();

		try {
			// Any exception from the query is logged below and turned into an empty list.
			return DaoFactory.getUserTransactionDao(connSource, true).getTransferTxnList(begDate, endDate);
		} catch (Exception e) {
			Log.e("BaseFragment", "error initializing transfer transactions for period: " + begDate + " - " + endDate, e);
		}

		return Collections.emptyList();
	}

	@Override
	protected void bindData() {
		// A detached fragment has no activity for resources, so binding is skipped.
		if (getActivity() == null)
			return;

		// category name
		txnCategory.setText(getPeriodTitle(periodType, begDate, endDate));		
		txnTitle.setVisibility(View.VISIBLE);
		txnTitle.setText(AppResources.StringIds.msg_transfer_in_label);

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
	protected boolean isCreditVisible(){
		return false;
	}
	
	@Override
	protected boolean isDebitVisible(){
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
		// Once attached it returns the localized tab title; before that it returns the field's
		// default or the last localized value.
		if(isAdded() && (getActivity()!=null)){
			title = getString(AppResources.StringIds.tab_title_transfers);
		}
		return title;
	}

}
