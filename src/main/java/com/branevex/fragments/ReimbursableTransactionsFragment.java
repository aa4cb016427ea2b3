/*
 * Shows the unreimbursed transactions grouped under month headers with a running net total, and
 * lets the user swipe a row to mark it reimbursed, with an undo snackbar. loadDataInBackground
 * fills the month groups and the total, and onDataLoaded builds the account map and header
 * positions and binds the adapters. Swipes, undo clicks, snackbar dismissal and the screen action
 * are handled by helper classes in the package. These edit this fragment's package-private maps
 * and lists directly, so visibleTransactions, transactionsByMonth, monthPositions and
 * monthAmountsByPosition must be kept in step after every change.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.branevex.ReimbursableAdapter;
import com.branevex.activities.AddNeoTransactionActivity;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.ReimbursementsActivity;
import com.branevex.cache.AccountMap;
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

public class ReimbursableTransactionsFragment extends PeriodFragment {
    /**
     * Month-start dates, each new month inserted at index 0, so the list holds months in reverse
     * order of first appearance.
     */
    private ArrayList<Date> monthDates = new ArrayList<Date>();
    private List<UserAccount> accounts;
    private List<UserTransaction> transactions;
    private TextView netAmountText;
    private double netAmount;

    /**
     * Transactions grouped by their "MMM yyyy" month label; swipes and undo add and remove entries
     * in these lists.
     */
    Map<String, List<UserTransaction>> transactionsByMonth = new HashMap<String, List<UserTransaction>>();

    RecyclerView transactionList;
    TransactionListAdapter adapter;
    ReimbursableAdapter<UserTransaction> headerAdapter;

    /**
     * The transaction most recently swiped away, which an undo click restores.
     */
    UserTransaction lastRemoved = null;

    /**
     * Swiped transactions not yet saved, keyed by the data index they were swiped at, or by one
     * past the largest key when that index is already taken.
     */
    HashMap<Integer, UserTransaction> pendingRemovals = new HashMap<Integer, UserTransaction>();

    Map<String, Integer> monthPositions = new HashMap<String, Integer>();
    private ItemTouchHelper touchHelper;
    /**
     * Set by an undo click so that the snackbar's dismissal does not commit the pending removals.
     */
    boolean undoPressed = false;

    /**
     * The rows the adapter shows; swipes remove from it and undo reinserts into it, without
     * touching the loaded transactions list.
     */
    List<UserTransaction> visibleTransactions =  new ArrayList<UserTransaction>();
    /**
     * True when the last swipe emptied its month, which tells the undo click to rebuild that
     * month's header.
     */
    boolean monthRemoved = false;

    /**
     * Header positions of months emptied by a swipe, kept so that undo can put each header back
     * where it was.
     */
    Map<String, Integer> removedMonthPositions = new HashMap<String, Integer>();

    Map<String, UserAccount> accountsById = new AccountMap<UserAccount>();

    public FloatingActionButton addButton;

    /**
     * Formatted month total, keyed by the adapter position of its header.
     */
    Map<Integer, String> monthAmountsByPosition = new ConcurrentHashMap<Integer, String>();

    View noDataLayout;
    View netAmountContainer;

    Snackbar undoSnackbar;
    private View.OnClickListener undoClickListener = new UndoClickListener2(this);

    /**
     * Set by the screen action so that the task saving the pending removals then opens the
     * reimbursed list instead of reloading.
     */
    boolean showEmptyOnFinish = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_transactions_reimbursement, container, false);
        configureActionBar();

        addButton = (FloatingActionButton) view.findViewById(R.id.add_button);
        netAmountContainer = view.findViewById(R.id.net_amt_container);
        loadingView = view.findViewById(R.id.loading_bar);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        netAmountText = (TextView) view.findViewById(R.id.reimbursable_amount_net);
        transactionList = (RecyclerView) view.findViewById(R.id.transactionList);

        transactionList.setHasFixedSize(true);
        transactionList.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        transactionList.setLayoutManager(llm);

        ((ReimbursementsActivity) getActivity()).setCallback(new ReimbursementsActionListener(this));

        return view;
    }

    private void configureActionBar() {
        ((BaseActivity) getActivity()).setShowReimbursed(true);
        getActivity().supportInvalidateOptionsMenu();
        getActivity().setTitle(getString(R.string.reimbursements));

        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_light);
    }

    @Override
    protected void loadDataInBackground() {
        ConnectionSource connection = getConnection();
        if (connection != null) {
            try {
                transactionsByMonth.clear();
                monthDates.clear();

                if (pendingRemovals != null) {
                    pendingRemovals.clear();
                }

                transactions = DaoFactory.getUserTransactionDao(connection, true).getReimbursableSpendList(null, null);
                netAmount = 0;

                if (!transactions.isEmpty()) {
                    accounts = DaoFactory.getUserAccountDao(connection, true).queryForAll();

                    for (UserTransaction txn : transactions) {
                        netAmount += txn.getAmount();

                        Date monthKey = DateUtils2.toMonthStart(txn.getTxnDate());
                        if (!monthDates.contains(monthKey)) {
                            monthDates.add(0, monthKey);
                        }

                        // Groups by the "MMM yyyy" label, the same key the swipe and undo handlers
                        // format from a transaction's date.
                        String monthLabel = DateUtils2.format(txn.getTxnDate(), "MMM yyyy");
                        List<UserTransaction> monthTransactions = transactionsByMonth.get(monthLabel);
                        if (monthTransactions == null) {
                            monthTransactions = new ArrayList<UserTransaction>();
                            transactionsByMonth.put(monthLabel, monthTransactions);
                        }

                        monthTransactions.add(txn);
                    }

                }
            } catch (Exception e) {
                Log.e("ReimbTxnFragment", "error initializing transactions for reimbursements", e);
            }
        }

    }

    @Override
    public void onDataLoaded() {
        if (getActivity() == null) {
            return;
        }

        if (transactions == null || transactions.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            netAmountContainer.setVisibility(View.GONE);

            netAmountText.setText(AppUtils.getSecondaryNumberFormat().format(0L));

            // Adapters exist only after an earlier non-empty load, so on a first empty load there
            // is nothing to clear.
            if (adapter != null && headerAdapter != null) {
                visibleTransactions.clear();
                recomputeMonthPositions();
                adapter.setData(visibleTransactions, accountsById);
                adapter.notifyDataSetChanged();
                headerAdapter.notifyDataSetChanged();
            }

            return;
        } else {
            netAmountContainer.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

        netAmountText.setText(AppUtils.getSecondaryNumberFormat().format(netAmount));

        if (!visibleTransactions.isEmpty()) {
            visibleTransactions.clear();
        }

        if (transactions != null) {
            visibleTransactions.addAll(transactions);
        }

        if (!accountsById.isEmpty()) {
            accountsById.clear();
        }

        if (accounts != null) {
            for (UserAccount account : accounts) {
                accountsById.put(account.getId(), account);
            }

            // compute the hierarchies for rendering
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

        // Months whose group is missing or empty are dropped before positions are computed, so no
        // header appears without rows.
        removeEmptyMonths();
        recomputeMonthPositions();

        // Later loads reuse the existing adapters; only the first pass creates them and attaches
        // the swipe handling.
        if (adapter != null && headerAdapter != null) {
            headerAdapter.setPositionMaps(monthPositions, monthAmountsByPosition);
            adapter.setData(visibleTransactions, accountsById);
            transactionList.setAdapter(headerAdapter);
            adapter.notifyDataSetChanged();
            headerAdapter.notifyDataSetChanged();
        } else {
            adapter = new TransactionListAdapter(getActivity(), visibleTransactions, accountsById);

            headerAdapter = new ReimbursableAdapter<>(this, getActivity(), adapter, R.layout.reimbursable_transaction_header_item,
                    R.id.txn_head_name_tv, monthPositions, R.id.txn_head_amount_tv, monthAmountsByPosition,
                    transactionsByMonth, R.id.head_amount_tv);

            transactionList.setAdapter(headerAdapter);
            headerAdapter.notifyDataSetChanged();

            SwipeReimbursementCallback callback = new SwipeReimbursementCallback(getActivity(), headerAdapter, true);
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(transactionList);

            // Swipes reported by the header adapter go to SwipeRemoveCallback, which stages the
            // row in pendingRemovals.
            headerAdapter.setListener(new SwipeRemoveCallback(this));
        }
    }

    public void addTxn(View v) {
        Intent intent = new Intent(getActivity(), AddNeoTransactionActivity.class);
        intent.putExtra("source", getFormattedDate());
        startActivity(intent);
    }

    /**
     * Keeps the shown net total in step with a single swipe or undo: true adds the amount and
     * false subtracts it.
     */
    final void adjustTotal(UserTransaction txnDetail, boolean added) {
        if (added) {
            netAmount += txnDetail.getAmount();
        } else {
            netAmount -= txnDetail.getAmount();
        }

        netAmountText.setText(AppUtils.getSecondaryNumberFormat().format(netAmount));
    }

    /**
     * Copies staged transactions with a non-negative key into a new list, so callers can save them
     * while pendingRemovals is later cleared or changed.
     */
    final ArrayList<UserTransaction> collectPendingTransactions() {
        ArrayList<UserTransaction> transactions = new ArrayList<UserTransaction>();
        for (Map.Entry<Integer, UserTransaction> entry : pendingRemovals.entrySet()) {
            if (entry.getKey() > -1) {
                transactions.add(entry.getValue());
            }
        }

        return transactions;
    }

    // Converts an adapter position, which counts the month headers, into an index into the transaction list.
    public int toDataPosition(int headerAdapterPos) {
        // Counts headers strictly above the position. With headers at 0 and 4, position 6 has two
        // headers above it and maps to data index 4, while position 2 has one and maps to 1.
        int monthHeadersAbove = 0;
        for (Map.Entry<String, Integer> me : monthPositions.entrySet()) {
            if (me.getValue() < headerAdapterPos) {
                monthHeadersAbove++;
            }
        }

        return headerAdapterPos  - monthHeadersAbove;
    }

    /**
     * Drops each month date whose period key has no group or an empty one, and removes that group
     * too; the iterator's remove keeps the walk valid while deleting.
     */
    final void removeEmptyMonths() {
        Iterator<Date> dateIterator = monthDates.iterator();
        while (dateIterator.hasNext()) {
            Date date = dateIterator.next();
            String cacheKey = PeriodFragment.getPeriodKey("month", date, null);
            List<UserTransaction> monthlyTr = transactionsByMonth.get(cacheKey);
            if (monthlyTr == null || monthlyTr.isEmpty()) {
                dateIterator.remove();
                transactionsByMonth.remove(cacheKey);
            }
        }
    }

    /**
     * Builds a fresh long snackbar; its undo action runs UndoClickListener2, and when it detaches
     * from the window AttachStateListener saves the pending removals.
     */
    final void showUndoSnackbar() {
        undoSnackbar = Snackbar.make(transactionList, getString(R.string.marked_reimbursed), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.undo), undoClickListener);
        undoSnackbar.setActionTextColor(Color.WHITE);
        undoSnackbar.getView().setBackgroundColor(Color.DKGRAY);
        undoSnackbar.getView().addOnAttachStateChangeListener(new AttachStateListener(this));
        undoSnackbar.show();
    }

    /**
     * Runs on the thread pool executor, so this call returns at once and the list refresh follows
     * in MarkReimbursedTask.
     */
    protected void markReimbursed(ArrayList<UserTransaction> transactions) {
        new MarkReimbursedTask(this, transactions).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public String getFormattedDate() {
        return getString(R.string.reimbursable);
    }

    /**
     * Assigns header positions by walking monthDates from its end, so months appear in order of
     * first appearance. Each header takes one slot and its rows follow it, so groups of 3 and 2
     * rows put the headers at 0 and 4. A date with no group gets no header and no slot.
     */
    final void recomputeMonthPositions() {
        int position = 0;
        if (monthAmountsByPosition != null) {
            monthAmountsByPosition.clear();
        }

        if (monthPositions != null) {
            monthPositions.clear();
        }

        int monthSize = monthDates.size();
        for (int i = monthSize - 1; i >= 0; i--) {
            Date date = monthDates.get(i);
            String cacheKey = PeriodFragment.getPeriodKey("month", date, null);
            List<UserTransaction> monthlyTr = transactionsByMonth.get(cacheKey);
            double monthlySpend = 0;
            if (monthlyTr != null) {
                for (UserTransaction txn : monthlyTr) {
                    monthlySpend += txn.getAmount();
                }

                monthPositions.put(cacheKey, position);
                monthAmountsByPosition.put(position, AppUtils.getSecondaryNumberFormat().format(monthlySpend));
                position = monthlyTr.size() + 1 + position;
            }
        }
    }
}
