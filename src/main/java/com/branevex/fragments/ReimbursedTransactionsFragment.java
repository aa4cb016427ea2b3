/*
 * Shows reimbursed transactions in a RecyclerView grouped under month headers with per-month
 * totals, and lets the user swipe rows to mark them not reimbursed with an undo snackbar.
 * loadDataInBackground queries transactions and accounts and buckets the transactions by month.
 * onDataLoaded indexes the accounts, computes header positions, and creates or refreshes the
 * sectioned adapter. The listener classes in this package change the shared fields directly:
 * SwipeListener removes rows into selectedTransactions, UndoClickListener puts them back, and
 * AttachListener and SelectionListener hand the selection to markNotReimbursed, whose task clears
 * it and reloads.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.ReimbursementAdapter;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.ReimbursementsActivity;
import com.branevex.cache.AccountMap;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.summary.SwipeReimbursementCallback;
import com.branevex.transactions.TransactionListAdapter;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReimbursedTransactionsFragment extends PeriodFragment {

	/**
	 * Each newly seen month is inserted at index 0, so this list holds months in reverse order of
	 * first appearance in the query result. computeHeaderPositions walks it from the end, so
	 * headers follow query order.
	 */
	ArrayList<Date> months = new ArrayList<Date>();

	private List<UserTransaction> reimbursedTransactions = new ArrayList<UserTransaction>();

	/**
	 * Keyed by the "MMM yyyy" text of the transaction date. removeEmptyMonths and
	 * computeHeaderPositions look entries up with getPeriodKey, so both must yield the same text
	 * for a month.
	 */
	Map<String, List<UserTransaction>> transactionsByMonth = new HashMap<String, List<UserTransaction>>();

	UserTransaction lastSelected = null;

	/**
	 * Swiped transactions waiting to be saved, keyed by adapter position at swipe time.
	 * SwipeListener uses one above the largest key when that position is already taken.
	 * getSelectedTransactions only returns entries with keys above -1.
	 */
	HashMap<Integer, UserTransaction> selectedTransactions = new HashMap<Integer, UserTransaction>();

	/**
	 * Maps a month's key to the adapter position of its header row.
	 */
	Map<String, Integer> monthPositions = new HashMap<String, Integer>();

	/**
	 * Set when undo is clicked and cleared by the next swipe. While it is set, the snackbar's
	 * detach does not save the selection.
	 */
	boolean undoInProgress = false;

	ReimbursementAdapter<UserTransaction> sectionedAdapter;

	TransactionListAdapter adapter;

	View noDataLayout;

	RecyclerView transactionList;

	List<UserTransaction> transactions;

	private List<UserAccount> accounts;

	/**
	 * Header positions of months whose last row was swiped away, kept so undo can put the header
	 * back where it was.
	 */
	Map<String, Integer> removedMonthPositions = new HashMap<String, Integer>();

	/**
	 * True when the latest swipe removed a month's only transaction; UndoClickListener uses it to
	 * pick its restore path.
	 */
	boolean monthEmptied = false;

	Map<String, UserAccount> accountsById = new AccountMap<>();

	/**
	 * Maps each header's adapter position to its formatted total. It is a ConcurrentHashMap, so
	 * UndoClickListener can remove keys while iterating its entries.
	 */
	Map<Integer, String> headerTexts = new ConcurrentHashMap<Integer, String>();

	Snackbar undoSnackbar;

	private TextView mainText;

	private TextView subText;

	private View.OnClickListener undoClickListener = new UndoClickListener(this);

	private ItemTouchHelper touchHelper;

	/**
	 * Makes MarkNotReimbursedTask replace this fragment after the save instead of reloading it.
	 */
	boolean showEmptyAfterSave = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		configureActionBar();

		View rootView = inflater.inflate(R.layout.fragment_transactions_reimbursement, container, false);
		loadingView = rootView.findViewById(R.id.loading_bar);
		noDataLayout = rootView.findViewById(R.id.no_data_layout);

		transactionList = (RecyclerView) rootView.findViewById(R.id.transactionList);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		transactionList.setLayoutManager(layoutManager);

		mainText = (TextView) rootView.findViewById(R.id.reimbursement_main_text);
		subText = (TextView) rootView.findViewById(R.id.reimbursement_sub_text);

		((ReimbursementsActivity)getActivity()).setBackCallback(new SelectionListener(this));

		return rootView;
	}

	/**
	 * Called from onCreateView, so the fragment must be attached to a BaseActivity. The options
	 * menu is invalidated after the reimbursed flag changes so it is rebuilt.
	 */
	private void configureActionBar() {

		((BaseActivity)getActivity()).setShowReimbursed(false);
		getActivity().supportInvalidateOptionsMenu();
		getActivity().setTitle(getString(R.string.reimbursed));
		((BaseActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel_light);
	}

	@Override
	protected void loadDataInBackground() {
		// Rebuilds months and transactionsByMonth from the database and keeps the accounts for
		// onDataLoaded. A failure is logged and leaves whatever was filled before it.
		ConnectionSource connection = getConnection();
		if (connection != null) {

			try {
				// Cleared first so a reload does not add months or rows twice.
				transactionsByMonth.clear();
				months.clear();

				// A reload drops any pending swipe selection.
				if (selectedTransactions != null) {
					selectedTransactions.clear();
				}

				UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connection, true);

				reimbursedTransactions = userTransactionDao.getReimbursedSpendList(null, null);

				// With no results, accounts keeps its earlier value and onDataLoaded shows the
				// empty layout.
				if (!reimbursedTransactions.isEmpty()) {

					final UserAccountDao userAccountDao =
							DaoFactory.getUserAccountDao(connection, true);
					accounts = userAccountDao.queryForAll();

					for (UserTransaction txn : reimbursedTransactions) {
						// get month
						Date date = DateUtils2.getMonthStart(txn.getTxnDate());
						// Dates are compared with equals, so this relies on every transaction of a
						// month giving the same month-start value. For example, rows dated the 3rd
						// and the 20th of March add one entry.
						if (!months.contains(date)) {
							months.add(0, date);
						}

						String key = DateUtils2.formatDate(txn.getTxnDate(),
								"MMM yyyy");
						List<UserTransaction> transactions = transactionsByMonth.get(key);
						if (transactions == null) {
							transactions = new ArrayList<UserTransaction>();
							transactionsByMonth.put(key, transactions);
						}

						transactions.add(txn);

					}

				}

			} catch (Exception e) {

				Log.e("ReimbursedTxnFragment", "error initializing transactions for reimbursements", e);
			}
		}
	}

	@Override
	public void onDataLoaded() {
		// The fragment may have been detached while loading ran.
		if (getActivity() == null) {
			return;
		}

		if (reimbursedTransactions != null && !reimbursedTransactions.isEmpty()){

			noDataLayout.setVisibility(View.GONE);

			// A separate copy: swipes remove rows from transactions, while reimbursedTransactions
			// keeps the loaded result.
			transactions = new ArrayList<UserTransaction>();

			if (reimbursedTransactions != null) {
				transactions.addAll(reimbursedTransactions);
			}

			if (!accountsById.isEmpty()) {
				accountsById.clear();
			}

			// Accounts are indexed by id. Then each account whose parent id is in the map is added
			// to that parent's linked accounts; a child whose parent is absent stays unlinked.
			if(accounts!=null) {
				for (UserAccount acct : accounts) {
					accountsById.put(acct.getId(), acct);
				}

				for (UserAccount account : accountsById.values()) {
					String parentId = account.getParentAccountId();
					if (parentId != null) {
						UserAccount parent = accountsById.get(parentId);
						if (parent != null) {
							parent.addLinkedAccount(account);
						}
					}
				}
			}

			// Drops months whose bucket is missing or empty, so no header is emitted with no rows
			// beneath it; this must run before computeHeaderPositions.
			removeEmptyMonths();

			computeHeaderPositions();

			// On a reload the existing adapters are reused and only their data and headers are
			// replaced, so the swipe helper and listener are attached only once.
			if (adapter != null && sectionedAdapter != null) {
				sectionedAdapter.setHeaders(monthPositions,
						headerTexts);
				adapter.setData(transactions, accountsById);
				transactionList.setAdapter(sectionedAdapter);
				adapter.notifyDataSetChanged();
				sectionedAdapter.notifyDataSetChanged();
			}else{
				adapter = new TransactionListAdapter(getActivity(), transactions, accountsById);

				sectionedAdapter = new ReimbursementAdapter<UserTransaction>(getActivity(), adapter, R.layout.reimbursed_transaction_header_item,
						R.id.txn_head_name_tv, monthPositions, R.id.txn_head_amount_tv, headerTexts);


				transactionList.setAdapter(sectionedAdapter);
				sectionedAdapter.notifyDataSetChanged();

				SwipeReimbursementCallback swipeCallback = new SwipeReimbursementCallback(getActivity(), sectionedAdapter, false);
				touchHelper	= new ItemTouchHelper(swipeCallback);
				touchHelper.attachToRecyclerView(transactionList);

				// Swipes reported through the adapter reach SwipeListener, which edits this
				// fragment's fields.
				sectionedAdapter.setListener(new SwipeListener(this));
			}

		} else {

			// The empty layout is shown with the no-data texts, and the adapter is left as it was.
			noDataLayout.setVisibility(View.VISIBLE);

			mainText.setText(getString(R.string.no_data_main_text));
			subText.setText(getString(R.string.no_data_sub_text));
		}
	}

	private void removeEmptyMonths() {
		// removing dates of those months with no transactions
		Iterator<Date> iterator = months.iterator();
		// The iterator's remove lets months be dropped during iteration without a
		// ConcurrentModificationException.
		while (iterator.hasNext()) {
			Date month = iterator.next();
			String key = getPeriodKey("month", month, null);
			List<UserTransaction> monthTransactions = transactionsByMonth.get(key);

			if (monthTransactions == null || monthTransactions.isEmpty()) {
				iterator.remove();
				transactionsByMonth.remove(key);
			}
		}
	}

	/**
	 * Gives each month header an adapter position by walking months from the end: each header
	 * takes the current position and its rows follow it. For example, months with 3 and 2 rows get
	 * headers at 0 and 4. Each header text is the formatted sum of its month's amounts. A month
	 * without a bucket gets no header and uses no positions.
	 */
	final void computeHeaderPositions() {
		if(headerTexts!=null) {
			headerTexts.clear();
		}

		if(monthPositions!=null) {
			monthPositions.clear();
		}

		int position = 0;
		for (int i = months.size() - 1; i >= 0; i--) {
			Date month = months.get(i);

			String key = getPeriodKey("month", month, null);

			List<UserTransaction> monthTransactions = transactionsByMonth.get(key);
			double total = 0;
			if (monthTransactions != null) {
				for (UserTransaction txn : monthTransactions) {
					total = total + txn.getAmount();
				}

				monthPositions.put(key, position);

				headerTexts.put(position, AppUtils.getSecondaryNumberFormat().format(total));

				// this represents no. of txns + 1 (header)
				position = position + monthTransactions.size() + 1 ;
			}
		}
	}

	/**
	 * Copies the pending selection into a new list in the map's iteration order and skips negative
	 * keys; the map itself is not changed.
	 */
	final ArrayList<UserTransaction> getSelectedTransactions(){
		ArrayList<UserTransaction> selectedTransactionsList = new ArrayList<UserTransaction>();
		for(Map.Entry<Integer, UserTransaction> entry: selectedTransactions.entrySet()){
			if(entry.getKey() > -1){
				selectedTransactionsList.add(entry.getValue());
			}
		}

		return selectedTransactionsList;
	}

	/**
	 * Turns an adapter position into an index into transactions by subtracting the headers placed
	 * before it. For example, with headers at 0 and 4, position 5 gives 5 - 2 = 3. A header at the
	 * position itself is not counted.
	 */
	public int toTransactionPosition(int position) {
		// find out the number of months in total that were shown before this adapter position
		int monthCount = 0;
		for (Map.Entry<String, Integer> entry : monthPositions.entrySet()) {
			if (entry.getValue() < position)
				monthCount++;
		}
		return position - monthCount;
	}

	@Override
	public String getFormattedDate() {
		return getString(R.string.reimbursed);
	}

	/**
	 * Each new snackbar gets its own AttachListener, so its dismissal saves the selection unless
	 * undo was pressed.
	 */
	final void showUndoSnackbar(){
		undoSnackbar = Snackbar.make(transactionList, getString(R.string.marked_not_reimbursed), Snackbar.LENGTH_LONG)
				.setAction(getString(R.string.undo), undoClickListener);
		undoSnackbar.setActionTextColor(Color.WHITE);

		View snackbarView = undoSnackbar.getView();
		snackbarView.setTag("section");
		snackbarView.setBackgroundColor(Color.DKGRAY);

		undoSnackbar.getView().addOnAttachStateChangeListener(new AttachListener(this));

		undoSnackbar.show();
	}

	void markNotReimbursed(ArrayList<UserTransaction> transactions) {

		MarkNotReimbursedTask markNotReimbursedTask = new MarkNotReimbursedTask(this, transactions);
		// The thread-pool executor lets this task run alongside other AsyncTasks instead of
		// waiting in the default serial queue.
		markNotReimbursedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
