/*
 * Lists incoming transfer transactions grouped by month, with a header row per month showing that
 * month's summed amount. loadDataInBackground queries every transfer-in transaction and all
 * accounts, collects the distinct transaction days and groups transactions by month text.
 * onDataLoaded reads those shared fields: it builds an id-keyed account map with linked accounts
 * attached, computes each month header's list position and total, and feeds a TransactionAdapter
 * wrapped in a SectionedAdapter. When no transactions were loaded, it shows a no-data message
 * instead.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.SectionedAdapter;
import com.branevex.activities.AddNeoTransactionActivity;
import com.branevex.cache.AccountMap;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.transactions.TransactionAdapter;
import com.branevex.utils.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferInFragment extends PeriodFragment {

	
	private String title;

	private TransactionAdapter adapter;
	private ListView listView;
	
	private Context context;
	private View mainLayout;
	
	/**
	 * Distinct transaction days truncated to the day, stored in reverse of the order in which each
	 * day first appears in the query result.
	 */
	private ArrayList<Date> dates = new ArrayList<Date>();
	/**
	 * Keyed by the "MMM yyyy" text of each transaction date in the Indian locale; each list keeps
	 * the query order.
	 */
	private Map<String, List<UserTransaction>> transactionsByMonth = new HashMap<String, List<UserTransaction>> ();
	List<UserTransaction> transactions;
	private List<UserAccount> accounts;
	private View noDataLayout;
	
	private TextView noDataMainText;
	private TextView noDataSubText;

	/**
	 * Package-visible so TransferInItemClickListener can turn a clicked list position into a
	 * transaction.
	 */
	SectionedAdapter<UserTransaction> sectionAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(
				AppResources.LayoutRes.fragment_transactions_income, container, false);
		listView = (ListView) rootView.findViewById(AppResources.ViewIds.transactionList);
		loadingView =  (ProgressBar) rootView.findViewById(AppResources.ViewIds.loading_bar);
		noDataLayout = rootView.findViewById(AppResources.ViewIds.no_data_layout);
		noDataMainText = (TextView) rootView.findViewById(AppResources.ViewIds.no_data_main_text);
		noDataSubText = (TextView) rootView.findViewById(AppResources.ViewIds.no_data_sub_text);
		mainLayout = rootView.findViewById(AppResources.ViewIds.main_layout);
	
		return rootView;
	}
	

	@Override
	protected void loadDataInBackground() {
		ConnectionSource connSource = getConnection();
		if (connSource == null)
			return;

		try {
			// Cleared before querying so a reload does not mix in days or months from the previous
			// load.
			transactionsByMonth.clear();
			dates.clear();
			transactions = DaoFactory.getUserTransactionDao(connSource, true).getTransferInsTxnList(null, null);
			if (!transactions.isEmpty()) {
				// onDataLoaded looks months up with getPeriodKey("month", ...), so that key must
				// equal this format's output or the month gets no header.
				SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", AppUtils.indianLocale);

				accounts = DaoFactory.getUserAccountDao(connSource, true).queryForAll();
				// group the transactions by month and remember each distinct date, newest first
				for (UserTransaction txn: transactions) {
					// Example: transactions on days 3, 5 and 3 of a month leave dates as [day 5,
					// day 3], because each new day is inserted at the front.
					Date date = DateUtils2.truncateToDay(txn.getTxnDate());
					if(!dates.contains(date)) {
						dates.add(0, date);
					}
					String monthDate = dateFormat.format(txn.getTxnDate());
					List<UserTransaction> txnList = transactionsByMonth.get(monthDate);
					if (txnList == null) {
						txnList = new ArrayList<UserTransaction>();
						transactionsByMonth.put(monthDate, txnList);
					}
					txnList.add(txn);
				}	
			}
		} catch (Exception e){
			// Any failure is only logged; onDataLoaded then works from whatever the fields hold.
			Log.e("BaseFragment", "error initializing transactions for income", e);
		}
	}

	@Override
	public void onDataLoaded() {
		// The fragment may already be detached when loading finishes; then there is no context for
		// adapters or resources.
		if (getActivity() == null)
			return;
		// A null or empty result takes the else branch, which hides the list and shows the
		// transfer-in no-data texts.
		if (transactions!=null && !transactions.isEmpty()) {
			noDataLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
			List<UserTransaction> filteredTransactions = new ArrayList<UserTransaction>();
			if (transactions != null)
				filteredTransactions.addAll(transactions);

			Map<String, UserAccount> accountMap = new AccountMap<UserAccount> ();
			if (accounts!=null) {
				for (UserAccount account : accounts) {
					accountMap.put(account.getId(), account);
				}	
				// attach each linked account to its parent account
				for (UserAccount account : accountMap.values()) {
					// A parent id that matches no loaded account leaves the account unattached.
					String parentId = account.getParentAccountId();
					if (parentId!=null) {
						UserAccount parent = accountMap.get(parentId);
						if (parent!=null) {
							parent.addLinkedAccount(account);
						}
					}
				}
			}
			// each month gets a header row followed by its transactions
			int position = 0;
			Map<String, Integer> headers = new HashMap<String, Integer>();
			Map<Integer, String> amountMap = new HashMap<Integer, String>();
			// Walking dates from the last index visits days in first-appearance order, so months
			// get headers in the order they first occur in the query. A header takes one row and
			// its transactions follow it. For example, months with 3 and 2 transactions get
			// headers at positions 0 and 4. These positions only line up with the adapter's rows
			// when each month's transactions come back from the query contiguously.
			for(int i = (dates.size() - 1); i >= 0; i--) {
				double amount = 0D;
				Date date = dates.get(i);
				String monthDate = getPeriodKey("month", date, null);
				List<UserTransaction> txnList = transactionsByMonth.get(monthDate);
				// Several days fall in the same month, so the headers check makes sure each month
				// is summed and positioned once.
				if (txnList != null && !headers.containsKey(monthDate)) {
					for(UserTransaction txn : txnList) {
						amount = amount + txn.getAmount();
					}
					headers.put(monthDate, position);
					// Header totals are keyed by the header's row position, not by month text.
					amountMap.put(position, AppUtils.getSecondaryNumberFormat().format(amount));
					position = position + txnList.size() + 1;
				}
			}
			// On the first load the adapters are created. Later loads reuse them, replacing the
			// headers and data before notifying.
			if (adapter == null || sectionAdapter == null) {
				adapter = new TransactionAdapter(getActivity(), filteredTransactions, accountMap);
				sectionAdapter = new SectionedAdapter<UserTransaction>(getActivity(), adapter, AppResources.LayoutRes.reimbursed_transaction_header_item,
		        		AppResources.ViewIds.txn_head_name_tv, headers, AppResources.ViewIds.txn_head_amount_tv, amountMap);
				listView.setAdapter(sectionAdapter);
				sectionAdapter.notifyDataSetChanged();
			} else {
				sectionAdapter.setHeaders(headers, amountMap);
				adapter.updateData(filteredTransactions, accountMap);
				listView.setAdapter(sectionAdapter);
				adapter.notifyDataSetChanged();
				sectionAdapter.notifyDataSetChanged();
				sectionAdapter.notifyDataSetInvalidated();
			}

			// The click listener reads sectionAdapter from this fragment, so it always resolves
			// positions against the current adapter.
			listView.setOnItemClickListener(new TransferInItemClickListener(this));

			if (getView() != null) {
				getView().setVisibility(View.VISIBLE);
			}
		} else {		
			mainLayout.setVisibility(View.GONE);
			noDataMainText.setText(AppResources.StringIds.msg_transfer_in_no_data_part1);
			noDataSubText.setText(AppResources.StringIds.msg_transfer_in_no_data_part2);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns whatever setTitle last stored; this is null until setTitle is called.
	 */
	@Override
	public String getFormattedDate() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Opens the add-transaction screen and passes this fragment's title as the "source" extra.
	 */
	public void addTxn(View view) {
		Intent intent = new Intent(getActivity(),AddNeoTransactionActivity.class);
		intent.putExtra("source", getFormattedDate());
		startActivity(intent);
	}

}
