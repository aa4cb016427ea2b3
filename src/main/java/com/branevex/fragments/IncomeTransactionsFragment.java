/*
 * Full income history grouped by pay-cycle month, where a transaction dated on or after the 25th
 * counts toward the following month. loadDataInBackground fetches income with no date bounds,
 * buckets it into transactionsByMonth under "yyyyMM" keys, records each month's first-of-month
 * date in months in first-seen order, and loads all accounts. onDataLoaded builds an id-to-account
 * map with parent links, flattens the buckets into one list with a header position and footer
 * total per month, and feeds them to a SectionedAdapter wrapped around a TransactionAdapter.
 * IncomeItemClickListener reads headerAdapter to open a tapped transaction.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.AddNeoTransactionActivity;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.SectionedAdapter;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IncomeTransactionsFragment extends PeriodFragment {

    /**
     * Created on the first load that has data, then updated in place together with headerAdapter
     * on later loads.
     */
    private com.branevex.transactions.TransactionAdapter adapter;
    /**
     * Static, so every instance shares it. It parses a month key with "01" appended back into the
     * first day of that month.
     */
    private static final SimpleDateFormat monthKeyFormat = new SimpleDateFormat("yyyyMMdd", com.branevex.AppUtils.indianLocale);
    private String screenName;
    private ListView listView;
    /**
     * Package-visible so IncomeItemClickListener can map a tapped row to its transaction.
     */
    SectionedAdapter<UserTransaction> headerAdapter;
    private List<UserAccount> accounts;
    private View noDataLayout;
    private View mainLayout;
    /**
     * Holds one entry per month key, in the order the query first returned a transaction for that
     * month; it is not sorted here.
     */
    private ArrayList<Date> months;
    private Map<String, List<UserTransaction>> transactionsByMonth;

    public IncomeTransactionsFragment() {
        months = new ArrayList<>();
        transactionsByMonth = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes.fragment_transactions_income, container, false);
        listView = (ListView) view.findViewById(ViewIds.transactionList);
        loadingView = view.findViewById(ViewIds.loading_bar);
        noDataLayout = view.findViewById(ViewIds.no_data_layout);
        mainLayout = view.findViewById(ViewIds.main_layout);
        return view;
    }

    @Override
    protected void loadDataInBackground() {
        ConnectionSource connectionSource = getConnection();
        if (connectionSource != null) {
            try {
                // Both collections are cleared first so each reload rebuilds the groups from
                // scratch; onDataLoaded reads them afterwards.
                months.clear();
                transactionsByMonth.clear();
                // Both date bounds are null here, unlike the summary card's bounded window.
                List<UserTransaction> incomeTransaction = DaoFactory.getUserTransactionDao(connectionSource, true).getIncomeTransactions(null, null);
                if (!incomeTransaction.isEmpty()) {
                    // Accounts are only queried when there is income to show; otherwise accounts
                    // keeps its value from an earlier load.
                    accounts = DaoFactory.getUserAccountDao(connectionSource, true).queryForAll();
                    Iterator iterator = incomeTransaction.iterator();
                    for (; iterator.hasNext(); ) {
                        UserTransaction userTransaction = (UserTransaction) iterator.next();
                        try {
                            // Day, year and month are each formatted to text and parsed back to
                            // ints. Any failure in this block skips only this transaction.
                            String day = com.branevex.utils.DateUtils2.formatDate(userTransaction.getTxnDate(), "dd");
                            String year = com.branevex.utils.DateUtils2.formatDate(userTransaction.getTxnDate(), "yyyy");
                            String month = com.branevex.utils.DateUtils2.formatDate(userTransaction.getTxnDate(), "MM");
                            int txnDay = Integer.parseInt(day);
                            int txnYear = Integer.parseInt(year);
                            int txnMonth = Integer.parseInt(month);
                            // Transactions from the 25th onward count toward the next month
                            if (txnDay >= 25) {
                                txnMonth++;
                                // Example: a transaction on the 27th of month 12 moves to month
                                // 13, which wraps to month 1 of the next year.
                                if (txnMonth > 12) {
                                    txnMonth = 1;
                                    txnYear++;
                                }
                            }

                            StringBuilder buffer = (new StringBuilder()).append(txnYear);
                            if (txnMonth < 10)
                                buffer.append("0");
                            // Zero-pads the month to two digits so the key matches the "yyyyMM"
                            // format used in onDataLoaded. Example: year 2023 and month 3 give
                            // "202303".
                            String monthKey = buffer.append(txnMonth).toString();
                            List transactions = (List) transactionsByMonth.get(monthKey);
                            if (transactions == null) {
                                transactions = new ArrayList();
                                transactionsByMonth.put(monthKey, transactions);
                                // The first transaction for a key also records that month's date,
                                // which keeps months and the map's keys one-to-one.
                                months.add(com.branevex.utils.DateUtils2.normalizeDate(monthKeyFormat.parse((new StringBuilder()).append(monthKey).append("01").toString())));
                            }
                            transactions.add(userTransaction);
                        } catch (Exception e) {
                            // The exception itself is not logged; the bad transaction is simply
                            // left out of every group.
                            Log.e("BaseFragment", "Ignoring a bad date transaction data");
                        }
                    }
                }
            } catch (Exception exception) {
                // An outer failure leaves whatever groups were built before it, and onDataLoaded
                // shows those.
                Log.e("BaseFragment", "error initializing transactions for income", exception);
            }
        }
    }

    @Override
    public void onDataLoaded() {
        // Returns early when the fragment is detached, because the adapters below need the
        // activity as their context.
        if (getActivity() == null)
            return;

        if (transactionsByMonth.isEmpty() || months.isEmpty()) {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            Map accountMap = new com.branevex.cache.AccountMap();
            if (accounts != null) {
                UserAccount account;
                // The put sits in the for-update clause, so it runs after each next() assignment.
                // The result is one entry per account, keyed by getId().
                for (Iterator iterator = accounts.iterator(); iterator.hasNext(); accountMap.put(account.getId(), account)) {
                    account = (UserAccount) iterator.next();
                }
                // Second pass: each account whose parent id is found in the map is linked under
                // that parent. Accounts whose parent is missing stay unlinked.
                for (Iterator iterator1 = accountMap.values().iterator(); iterator1.hasNext(); ) {
                    UserAccount childAccount = (UserAccount) iterator1.next();
                    String parentId = childAccount.getParentAccountId();
                    if (parentId != null) {
                        UserAccount parentAcc = (UserAccount) accountMap.get(parentId);
                        if (parentAcc != null)
                            parentAcc.addLinkedAccount(childAccount);
                    }
                }
            }
            List data = new ArrayList();
            Map headers = new HashMap();
            Map footers = new HashMap();
            // Row index of the next header in the flattened list. Each month takes one header row
            // plus one row per transaction.
            int offset = 0;

            for (Iterator iterator2 = months.iterator(); iterator2.hasNext(); ) {
                Date month = (Date) iterator2.next();

                String key = com.branevex.utils.DateUtils2.formatDate(month, "yyyyMM");
                // Reformatting the month's date as "yyyyMM" must reproduce the key built while
                // loading, or the month is silently skipped.
                List<UserTransaction> monthsTransactions = (List) transactionsByMonth.get(key);
                if (monthsTransactions != null) {
                    double balance = 0;
                    UserTransaction userTransaction1;
                    // The amount is added in the for-update clause after each element is fetched,
                    // so balance ends as the month's total.
                    for (Iterator iterator = monthsTransactions.iterator(); iterator.hasNext(); balance = userTransaction1.getAmount() + balance) {
                        userTransaction1 = (UserTransaction) iterator.next();
                    }
                    headers.put(com.branevex.utils.DateUtils2.formatDate(month, "MMM yyyy"), Integer.valueOf(offset));
                    footers.put(Integer.valueOf(offset), com.branevex.AppUtils.getSecondaryNumberFormat().format(balance));
                    // Example: months with 3 and 2 transactions put headers at rows 0 and 4, and
                    // offset ends at 7.
                    offset = offset + (1 + monthsTransactions.size());
                    // data holds only transactions; the header rows exist only as positions inside
                    // the SectionedAdapter.
                    data.addAll(monthsTransactions);
                }


            }

            // First-time path: the inner adapter is built from the account map, and the sectioned
            // adapter draws headers from the income header layout, with month labels and footer
            // totals.
            if (adapter == null || headerAdapter == null) {
                adapter = new com.branevex.transactions.TransactionAdapter(getActivity(), data, accountMap);
                headerAdapter = new SectionedAdapter(getActivity(), adapter,
                        LayoutRes.income_transaction_header_item, com.branevex.resources.ViewIds.txn_head_name_tv, headers, com.branevex.resources.ViewIds.txn_head_amount_tv, footers);
                listView.setAdapter(headerAdapter);
                headerAdapter.notifyDataSetChanged();
            } else {
                // Reuse path: the headers and data are replaced, the same adapter is attached
                // again, and both adapters are notified so the list redraws.
                headerAdapter.setHeaders(headers, footers);
                adapter.updateData(data, accountMap);
                listView.setAdapter(headerAdapter);
                adapter.notifyDataSetChanged();
                headerAdapter.notifyDataSetChanged();
                headerAdapter.notifyDataSetInvalidated();
            }
            // A new listener is attached on each load, replacing the previous one.
            listView.setOnItemClickListener(new IncomeItemClickListener(this));
            if (getView() != null)
                getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getFormattedDate() {
        // Returns the value given to setScreenName, or null if it was never called; addTxn sends
        // it as the "source" extra.
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Opens the add-transaction screen, tagged with this fragment's screen name as its source.
     */
    public void addTxn(View v) {
        Intent intent = new Intent(getActivity(), AddNeoTransactionActivity.class);
        intent.putExtra("source", getFormattedDate());
        startActivity(intent);
    }
}
